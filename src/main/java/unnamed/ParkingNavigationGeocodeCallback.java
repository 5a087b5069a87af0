package unnamed;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

/**
 * Navigation to the parking within the app: the connections search opens with the parking's
 * place (its looked-up address, sent as coordinates). A cancelled lookup opens nothing.
 */
public final class ParkingNavigationGeocodeCallback implements GeocodingManager.GeocodeCallback {
    public final ParkingSessionDetailActivity activity;
    public final double latitude;
    public final double longitude;

    public ParkingNavigationGeocodeCallback(ParkingSessionDetailActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onGeocoded(String coordinates, boolean address, boolean street) {
        if (address) {
            return;
        }
        PlaceObject place = new PlaceObject(coordinates, latitude, longitude);
        place.setSendAsLatLon(true);
        activity.startActivity(MainActivity.createNavigateToIntent(activity, place, "purchased_parking"));
    }
}
