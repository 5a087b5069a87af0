/*
 * Describes the WWW-Authenticate header for status 401, taking its values from the request
 * config's preferred auth schemes; INSTANCE is a shared instance.
 */
package unnamed;

import java.util.Collection;

public final class WwwAuthenticateHeader extends ResponseHeader {
    public static final WwwAuthenticateHeader INSTANCE = new WwwAuthenticateHeader();

    public WwwAuthenticateHeader() {
        super(401, "WWW-Authenticate");
    }

    @Override
    public final Collection<String> getValues(final ClientRequestConfig requestConfig) {
        return requestConfig.targetPreferredAuthSchemes;
    }
}
