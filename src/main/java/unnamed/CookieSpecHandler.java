package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

/**
 * Contract for a cookie attribute handler that parses a value for a request, validates cookies
 * against an origin and reports whether a cookie matches an origin.
 */
public interface CookieSpecHandler {
    boolean match(CookieInfo cookieInfo, CookieOrigin cookieOrigin);

    void parse(HttpRequest httpRequest, String str) throws MalformedCookieException;

    void validate(CookieInfo cookieInfo, CookieOrigin cookieOrigin) throws MalformedCookieException;
}
