/*
 * Receives a vehicle from a geocoding lookup and opens it on the map as a place tagged "sharing".
 * Lookup errors are ignored.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

public final class SharingVehicleListener implements GeocodingManager.VehicleCallback {

    public final SharedVehicleCallback owner;

    public SharingVehicleListener(SharedVehicleCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onVehicle(IptVehicle vehicle) {
        // The place takes the vehicle's geocoding name and coordinates.
        PlaceObject placeObject = new PlaceObject(vehicle.getGeocodingName(), vehicle.getLat(),
                vehicle.getLon());

        owner.owner.openPlace(owner.owner.mapHost, placeObject, "sharing");
    }

    @Override
    public final void onError(String label) {

    }
}
