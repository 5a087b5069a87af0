package unnamed;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;

/**
 * The parking sheet's actions on the map that shows it; screenName is the analytics screen
 * ("parking" on the tabbed map, "parking_map" on the parking map). Nothing happens while the map
 * is not visible.
 */
public final class ParkingSheetActions implements BottomSheetMapParking.Listener {
    public final MapFragment host;
    public final String screenName;

    public ParkingSheetActions(MapFragment host, String screenName) {
        this.host = host;
        this.screenName = screenName;
    }

    /**
     * Opens the purchase of parking at this place.
     */
    public final void onParkingSelected(Parking parking) {
        if (host.isVisible()) {
            host.startActivity(ParkingPurchaseActivity.createIntent(host.context, parking, null, null, screenName,
                    parking.getName(), parking.getParkingPolicy(), parking.getFilter()));
        }
    }

    public final void navigate(Parking parking) {
        if (!host.isVisible()) {
            return;
        }
        LatLng target = parking.getCenterForNavigation();
        host.shareLocation(target.latitude, target.longitude, parking.getName(), screenName, null, false);
    }

    public final void findRoute(Parking parking) {
        if (host.isVisible()) {
            host.openPlace(host.mapHost, new PlaceObject(host.context, parking), screenName);
        }
    }
}
