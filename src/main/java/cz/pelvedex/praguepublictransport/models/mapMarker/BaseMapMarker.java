package cz.pelvedex.praguepublictransport.models.mapMarker;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A super class for map markers.
 *
 * A subclass computes the position from its model in {@link #computePosition()}.
 */
public abstract class BaseMapMarker<T> implements ClusterItem {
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

    /**
     * Markers show no info window, so they have no title, snippet or own z-index.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
