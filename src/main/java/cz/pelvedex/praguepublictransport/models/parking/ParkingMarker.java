/*
 * Turns a map model of one of several parking types into map coordinates, taken from that type's
 * own latitude and longitude accessors or fields.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.mapMarker.BaseMapMarker;

public class ParkingMarker extends BaseMapMarker<Object> {
    public ParkingMarker(Object model) {
        super(model);
    }

    @Override
    public final LatLng computePosition() {
        // The checks run in this order and the first match wins. A ParkingMachine matches the
        // DbParkingMachine branch, and any other model yields null.
        if (model instanceof DbParking) {
            return new LatLng(((DbParking) model).getLat(), ((DbParking) model).getLon());
        } else if (model instanceof ParkingBike) {
            return new LatLng(((ParkingBike) model).lat, ((ParkingBike) model).lon);
        } else if (model instanceof ParkingTower) {
            return new LatLng(((ParkingTower) model).latitude, ((ParkingTower) model).longitude);
        } else if (model instanceof DbParkingMachine) {
            return new LatLng(((DbParkingMachine) model).getLat(), ((DbParkingMachine) model).getLon());
        } else {
            return null;
        }
    }

}
