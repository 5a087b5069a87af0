package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.function.IntPredicate;

/**
 * Matches the index of a polyline point that lies at the given point.
 */
public final class SameCoordinatePredicate implements IntPredicate {
    public final LatLng point;
    public final List<LatLng> points;

    public SameCoordinatePredicate(LatLng point, List<LatLng> points) {
        this.point = point;
        this.points = points;
    }

    @Override
    public final boolean test(int index) {
        return points.get(index).equals(point);
    }
}
