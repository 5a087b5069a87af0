/*
 * Returns a route's end-location time as the long from getEndLocation().getDateTime().getTime().
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.function.ToLongFunction;

public final class RouteTimeExtractor implements ToLongFunction {

    @Override
    public long applyAsLong(Object obj) {
        // An argument that is not an IptRoute throws ClassCastException.
        return ((IptRoute) obj).getEndLocation()
                .getDateTime()
                .getTime();
    }
}
