/*
 * Shared constants for a placeholder host and a direct route to it, with the route built once in
 * the static initializer.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

@Deprecated
public final class RouteConstants {

   public static final HttpHost UNRESOLVED_HOST = new HttpHost("127.0.0.255", 0, "no-host");

   public static final HttpRoute DEFAULT_ROUTE;

   static {
      List proxies = Collections.EMPTY_LIST;
      // The route has no local address and no proxies, is not secure, and uses plain tunnelling
      // and plain layering.
      DEFAULT_ROUTE = new HttpRoute(UNRESOLVED_HOST, null, proxies, false, RouteInfo.TunnelType.PLAIN, RouteInfo.LayerType.PLAIN);
   }
}
