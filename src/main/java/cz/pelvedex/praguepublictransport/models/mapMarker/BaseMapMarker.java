package cz.pelvedex.praguepublictransport.models.mapMarker;

import com.google.android.gms.maps.model.LatLng;

import unnamed.HasPosition;

/**
 * A super class for map markers.
 *
 * A subclass computes the position from its model in {@link #computePosition()}.
 */
public abstract class BaseMapMarker<T> implements HasPosition {
    public final T model;
    public boolean selected = false;


    public BaseMapMarker(T model) {
        this.model = model;
    }


    /**
     * Called on every getPosition, so the position is worked out again on each call and the marker
     * keeps no copy of it.
     */
    public abstract LatLng computePosition();


    @Override
    public final LatLng getPosition() {
        return computePosition();
    }
}
