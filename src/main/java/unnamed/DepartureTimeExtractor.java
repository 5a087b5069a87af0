package unnamed;

import java.util.function.ToLongFunction;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

/**
 * Sort key of the intermodal results by departure: the time the route starts.
 */
public final class DepartureTimeExtractor implements ToLongFunction {

    @Override
    public long applyAsLong(Object obj) {
        return ((IptRoute) obj).getStartLocation().getDateTime().getTime();
    }
}
