/*
 * Deprecated single-method mapping from HTTP parameters to a CookieSpecProtocol.
 */
package unnamed;

@Deprecated
public interface ResultConverter {
    CookieSpecProtocol convert(HttpParams params);
}
