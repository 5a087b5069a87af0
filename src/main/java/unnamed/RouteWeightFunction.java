/*
 * Gives each route a numeric weight equal to its price in CZK, reading the route's
 * price-and-payment stats twice per call.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.function.ToDoubleFunction;

public final class RouteWeightFunction implements ToDoubleFunction {
   @Override
   public final double applyAsDouble(Object route) {
      // A route without a price sorts last.
      return ((IptRoute)route).getStats().getPriceAndPayment() != null ? ((IptRoute)route).getStats().getPriceAndPayment().getPriceInCzk() : Double.MAX_VALUE;
   }
}
