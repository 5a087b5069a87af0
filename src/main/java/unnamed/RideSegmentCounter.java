/*
 * Scores a route by adding 2 for each RIDE or DROPOFF segment whose transport mode is not PT; a
 * null or empty segment list scores 0.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

import java.util.function.ToIntFunction;

public final class RideSegmentCounter implements ToIntFunction {
    @Override
    public final int applyAsInt(Object value) {
        IptRoute route = (IptRoute) value;
        int segments = 0;
        if (!(route.getSegments() == null || route.getSegments().isEmpty())) {
            for (IptRouteSegment segment : route.getSegments()) {
                // Calling equals on the literal tolerates null types and modes, so a RIDE segment
                // with a null mode still adds 2.
                if (("RIDE".equals(segment.getSegmentType()) || "DROPOFF".equals(segment.getSegmentType())) && !"PT".equals(segment.getTransportMode())) {
                    segments += 2;
                }
            }
        }
        return segments;
    }
}
