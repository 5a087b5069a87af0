/*
 * Accepts only route segments whose segment type is RIDE and whose transport mode is PT; an object
 * that is not an IptRouteSegment fails the cast.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;


import java.util.function.Predicate;

public final class RidePtSegmentPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(final Object obj) {
        final IptRouteSegment iptRouteSegment = (IptRouteSegment) obj;
        // The literals come first, so a null type or mode gives false instead of throwing.
        return "RIDE".equals(iptRouteSegment.getSegmentType()) && "PT".equals(iptRouteSegment.getTransportMode());
    }
}
