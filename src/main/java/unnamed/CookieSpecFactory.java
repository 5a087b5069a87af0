/*
 * Builds cookie specs in two ways: convert reads date patterns and a single-header flag from HTTP
 * params, while create returns the one spec made at construction.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public final class CookieSpecFactory implements ResultConverter, ItemFactory {
    public final CookieSpec defaultSpec;

    public CookieSpecFactory() {
        this.defaultSpec = new CookieSpec(null, false);
    }

    @Override
    public final CookieSpecProtocol convert(HttpParams httpParams) {
        String[] str = null;
        // Without params the result has no date patterns and a false single-header flag, the same
        // settings as defaultSpec.
        if (httpParams != null) {
            Collection collection = (Collection) httpParams.getParameter("http.protocol.cookie-datepatterns");
            if (collection != null) {
                // The date-pattern parameter must be a Collection of Strings, or the cast or the
                // copy throws.
                str = (String[]) collection.toArray(new String[collection.size()]);
            }
            return new CookieSpec(str, httpParams.getBooleanParameter("http.protocol.single-cookie-header", false));
        }
        return new CookieSpec(null, false);
    }

    @Override
    public final CookieSpecProtocol create(HttpClientContext httpClientContext) {
        // Every call returns the same instance.
        return this.defaultSpec;
    }
}
