/*
 * Adds an authentication header to an outgoing request according to an AuthenticationState.
 * processAuthentication reads the state's current scheme and credentials, then branches on the
 * state's ordinal: it may stop at once, skip connection-based schemes, or work through a queue of
 * alternative scheme-and-credential options until one yields a header. Where no branch returns
 * early, the current scheme, if present, authenticates and its header is added to the request.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthenticationException;

import java.util.Queue;

/**
 * {@code AuthenticationHandler} applies the selected authentication scheme to an outgoing request.
 */
@Deprecated
public abstract class AuthenticationHandler  implements HttpRequestProcessor {

    public final ThreadLocalSupplierAdapter logger;

    public AuthenticationHandler() {
        super();
        this.logger = new ThreadLocalSupplierAdapter(getClass());
    }

    public final void processAuthentication(AuthenticationState authState,
                                            AttributeStore attributes,
                                            ResponseWithBody response) {
        AuthenticationScheme authScheme = authState.scheme;
        UserCredentials creds = authState.credentials;

        // The branch depends on ordinal position, so reordering the state enum's constants would
        // change which case runs.
        switch (authState.state.ordinal()) {
            case 3:
                return;
            case 4:
                ThreadLocalValueSupplier.checkNotNull(authScheme, "Auth scheme");
                if (authScheme.isConnectionBased()) return;
                break;
            case 1:
                Queue<AuthenticationOption> authOptions = authState.options;
                if (authOptions != null) {
                    while (!authOptions.isEmpty()) {
                        AuthenticationOption authOption = authOptions.remove();
                        authScheme = authOption.scheme;
                        creds = authOption.credentials;
                        // The state is updated before each attempt, so it ends up holding the
                        // option last tried, even if that one failed.
                        authState.update(authScheme, creds);
                        logger.getClass();
                        try {
                            response.addHeader(authScheme instanceof ContextualAuthenticationScheme ?
                                    ((ContextualAuthenticationScheme)authScheme).authenticateWithContext(creds, response) :
                                    authScheme.authenticate(creds, response));
                            return;
                        } catch (AuthenticationException ex) {
                            // try the next option
                        }
                    }
                    // Reached when every queued option threw; no header is added.
                    return;
                }
                // With no option queue, a scheme must be set; the case then falls through to the
                // shared path below.
                ThreadLocalValueSupplier.checkNotNull(authScheme, "Auth scheme");
            default:
                break;
        }

        if (authScheme != null) {
            try {
                response.addHeader(authScheme instanceof ContextualAuthenticationScheme
                                ? ((ContextualAuthenticationScheme) authScheme).authenticateWithContext(creds, response)
                                : authScheme.authenticate(creds, response));
            } catch (AuthenticationException ex) {
                logger.getClass();
            }
        }
    }
}
