package cz.pelvedex.praguepublictransport.models.mapMarker;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.PointOfSale;

public class SellPlaceMarker extends BaseMapMarker<PointOfSale> {
    public SellPlaceMarker(PointOfSale model) {
        super(model);
    }


    /**
     * Reads the model's lat and lon fields again on each call.
     */
    @Override
    public final LatLng computePosition() {
        return new LatLng(model.lat, model.lon);
    }
}
