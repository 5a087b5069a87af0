package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.function.ToDoubleFunction;

public final class RouteWeightFunction implements ToDoubleFunction {
   @Override
   public final double applyAsDouble(Object route) {
      return ((IptRoute)route).getStats().getPriceAndPayment().getPriceInCzk();
   }
}
