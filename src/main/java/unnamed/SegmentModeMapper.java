package unnamed;

import java.util.function.Function;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * A route segment's transport mode, for the set of modes the intermodal results offer.
 */
public final class SegmentModeMapper implements Function {

    @Override
    public Object apply(Object obj) {
        return ((IptRouteSegment) obj).getTransportMode();
    }
}
