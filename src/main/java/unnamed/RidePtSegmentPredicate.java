package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * and, negate and or delegate to the desugared default implementations of Predicate.
 */
public final class RidePtSegmentPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(final Object obj) {
        // Matches only RIDE segments in PT mode. The constants come first, so null getters give
        // false instead of throwing.
        final IptRouteSegment iptRouteSegment = (IptRouteSegment) obj;
        return "RIDE".equals(iptRouteSegment.getSegmentType()) && "PT".equals(iptRouteSegment.getTransportMode());
    }
}
