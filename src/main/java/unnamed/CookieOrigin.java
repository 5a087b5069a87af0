/*
 * Immutable description of where a cookie came from: host, port, path and whether the connection
 * is secure. Arguments are validated and normalized once, in the constructor.
 */
package unnamed;

import java.util.Locale;

public final class CookieOrigin {
   public final String host;
   public final int port;
   public final String path;
   public final boolean secure;

   /**
    * Throws on a blank host, a negative port or a null path.
    */
   public CookieOrigin(int port, String host, String path, boolean secure) {
      HttpCoreUtils.checkNotBlank(host, "Host");
      HttpCoreUtils.checkNotNegative(port, "Port");
      HttpCoreUtils.checkNotNull(path, "Path");
      // Lower-casing with Locale.ROOT makes the host compare the same way in every default locale.
      this.host = host.toLowerCase(Locale.ROOT);
      this.port = port;
      // A blank but non-null path is replaced by the root path "/".
      if (!HttpTextUtils.isBlank(path)) {
         this.path = path;
      } else {
         this.path = "/";
      }
      this.secure = secure;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      if(secure) {
         builder.append("(secure)");
      }

      builder.append(host);
      builder.append(':');
      builder.append(Integer.toString(port));
      builder.append(path);
      builder.append(']');
      return builder.toString();
   }
}
