/*
 * Exposes a cookie's attributes through getters, plus an expiry test against a given date.
 */
package unnamed;

import java.util.Date;

public interface CookieInfo {

    String getName();
    String getValue();
    int getVersion();
    String getDomain();
    String getPath();
    int[] getPorts();
    boolean isSecure();
    boolean isExpired(Date date);

}
