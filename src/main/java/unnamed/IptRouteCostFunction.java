/*
 * Maps an IPT route to the distance in meters from its stats, as a double key for sorting or
 * comparing routes.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.function.ToDoubleFunction;

public final class IptRouteCostFunction implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return ((IptRoute) obj).getStats().getDistanceMeters();
    }
}
