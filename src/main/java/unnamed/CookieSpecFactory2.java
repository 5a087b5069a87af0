/*
 * Supplies ConfigurableCookieSpec objects, either built from protocol parameters or as one shared
 * default.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public final class CookieSpecFactory2 implements ResultConverter, ItemFactory
{
    /**
     * Built once, with no date patterns and the single-header flag off.
     */
    public final ConfigurableCookieSpec defaultSpec;
    
    public CookieSpecFactory2() {
        this.defaultSpec = new ConfigurableCookieSpec(null, false);
    }
    
    @Override
    public final CookieSpecProtocol convert(final ProtocolParams httpParams) {
        String[] toArray = null;
        if (httpParams != null) {
            // If the date-pattern collection is absent, the patterns stay null, but the
            // single-header flag is still read from the params and defaults to false.
            final Collection collection = (Collection)httpParams.getParameter("http.protocol.cookie-datepatterns");
            if (collection != null) {
                toArray = (String[])collection.toArray(new String[collection.size()]);
            }
            return new ConfigurableCookieSpec(toArray, httpParams.getFlag("http.protocol.single-cookie-header", false));
        }
        return new ConfigurableCookieSpec(null, false);
    }
    
    @Override
    public final CookieSpecProtocol create(final RequestContext httpClientContext) {
        // Returns the same shared instance on every call and ignores the context.
        return this.defaultSpec;
    }
}
