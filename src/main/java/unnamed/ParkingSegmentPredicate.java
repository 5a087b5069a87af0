package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * Matches the car drop-off segment of a route, the one that ends at a car park (the segment an
 * alternative-parking route is about).
 */
public final class ParkingSegmentPredicate implements Predicate<IptRouteSegment> {

    @Override
    public boolean test(IptRouteSegment segment) {
        return "DROPOFF".equals(segment.getSegmentType()) && "CAR".equals(segment.getTransportMode());
    }
}
