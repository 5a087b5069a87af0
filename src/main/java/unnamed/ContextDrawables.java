package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/**
 * A corner of the box around a place in which the segment detail looks up shared vehicle stations.
 */
public final class ContextDrawables {
    /** Distance from the place to a corner of the box, in metres. */
    public static final double CORNER_DISTANCE = 1000.0;

    private ContextDrawables() {
    }

    /** The point CORNER_DISTANCE metres from the given one in the given heading (degrees clockwise from north). */
    public static LatLng offsetLatLng(LatLng latLng, double heading) {
        return SphericalUtil.computeOffset(latLng, CORNER_DISTANCE, heading);
    }
}
