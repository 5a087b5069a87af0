package unnamed;

import android.content.Context;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingBike;

/**
 * The bike parking sheet's actions on the map that shows it. Nothing happens while the map is not
 * visible.
 */
public final class BikeSheetActions implements BottomSheetMapParkingBike.BikeActionListener {
    public final MapFragment host;

    public BikeSheetActions(MapFragment host) {
        this.host = host;
    }

    @Override
    public final void onCloseClicked() {
        if (host.isVisible()) {
            host.hideBottomSheet();
        }
    }

    /**
     * The tabbed map shares with "parking", the parking map with "parking_map".
     */
    @Override
    public final void onNavigateClicked(double lat, double lon) {
        if (host.isVisible()) {
            boolean parkingMap = host.mapType != 0;
            host.shareLocation(lat, lon, null, parkingMap ? "parking_map" : "parking", null, parkingMap);
        }
    }

    /**
     * The provider's information is the place's own description.
     */
    @Override
    public final void onDetailClicked(Context context, ParkingBike bike) {
        onInfoClicked(bike.name, bike.description != null ? bike.description : bike.address);
    }

    @Override
    public final void onWarningClicked(ParkingBike bike) {
        onInfoClicked(bike.name, bike.address);
    }

    @Override
    public final void onRouteClicked(ParkingBike bike) {
        if (host.isVisible()) {
            host.openPlace(host.mapHost, new PlaceObject(bike.name, bike.lat, bike.lon), host.mapType != 0 ? "parking_map" : "parking");
        }
    }

    @Override
    public final void onInfoClicked(String title, String description) {
        if (host.isVisible()) {
            host.mapHost.showAlertDialog(title, description, -1);
        }
    }
}
