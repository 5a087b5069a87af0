package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * Matches a segment that can still be ridden: one under way or a feasible one to come. A route
 * with none of them lies in the past (IptRouteDetailFragment's availability toast).
 */
public final class TicketAvailabilityPredicate implements Predicate<IptRouteSegment> {
    @Override
    public boolean test(IptRouteSegment segment) {
        return IptRouteSegment.STATUS_ONGOING.equals(segment.getStatus()) || IptRouteSegment.STATUS_FUTURE_FEASIBLE.equals(segment.getStatus());
    }
}
