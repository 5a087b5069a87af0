/*
 * Contract for a cookie specification: parse header elements into cookies for an origin, validate
 * cookies and match them against that origin, format cookies back, and report the version and the
 * attribute handler.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.util.ArrayList;
import java.util.List;

public interface CookieSpecProtocol {
    int getVersion();

    List formatCookies(ArrayList cookies);

    List<CookieInfo> parseCookies(HttpHeaderElements elementHeader, CookieOrigin origin) throws MalformedCookieException;

    void validate(CookieInfo cookie, CookieOrigin origin) throws MalformedCookieException;

    boolean match(CookieInfo cookie, CookieOrigin origin);

    HttpHeaderElements getAttributeHandler();
}
