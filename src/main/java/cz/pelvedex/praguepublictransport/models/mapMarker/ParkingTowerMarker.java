/*
 * Cluster item for a ParkingTower model, placed at a LatLng rebuilt on every position query from
 * the model's latitude and longitude fields.
 */
package cz.pelvedex.praguepublictransport.models.mapMarker;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

public class ParkingTowerMarker extends BaseMapMarker<ParkingTower> {
    protected ParkingTowerMarker() {
        super(null);
    }


    @Override
    public final LatLng computePosition() {
        return new LatLng(model.latitude, model.longitude);
    }
}
