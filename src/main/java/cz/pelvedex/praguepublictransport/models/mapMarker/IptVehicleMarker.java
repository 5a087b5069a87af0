/*
 * Cluster item that places an IptVehicle on the map at the coordinates returned by the vehicle's
 * getLat and getLon.
 */
package cz.pelvedex.praguepublictransport.models.mapMarker;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

public class IptVehicleMarker extends BaseMapMarker<IptVehicle> {
    public IptVehicleMarker(IptVehicle model) {
        super(model);
    }


    @Override
    public final LatLng computePosition() {
        return new LatLng(model.getLat(), model.getLon());
    }
}
