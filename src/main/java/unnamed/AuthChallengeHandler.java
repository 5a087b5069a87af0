/*
 * Runs HTTP authentication across one exchange, keeping its progress in an AuthExchange that all
 * three methods read and change. handleChallenge reads the challenges in a reply and either
 * continues the current scheme's handshake, queues new scheme options, or marks the exchange
 * failed. processAuthResponse then adds an authorization header to the outgoing message, either
 * from the current scheme or by trying the queued options in order. updateAuthCache inspects a
 * reply's status: a challenge status reports failure if credentials had been accepted, otherwise
 * the handshake is marked successful and completed Basic or Digest schemes are cached per host in
 * the context. Each method switches on the ordinal of the exchange state.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

public class AuthChallengeHandler
{
    public final ThreadLocalSupplierAdapter log;

    public AuthChallengeHandler(final ThreadLocalSupplierAdapter log)
    {

        // A null logger is replaced by one created for this class, so the field is never null.
        this.log = log == null ? new ThreadLocalSupplierAdapter(this.getClass()) : log;

    }

    public final void processAuthResponse(
        final AuthExchange targetAuthState,
        final AttributeStore context,
        final ResponseWithBody response
    )
        throws HttpException, IOException
    {

        final AuthMethod authScheme = targetAuthState.scheme;
        final AuthCredentials creds = targetAuthState.credentials;
        // Ordinal 1 walks the queued options; ordinal 3 adds nothing; ordinal 4 adds nothing for
        // connection-based schemes; every other case falls through to the current scheme below.
        final int ordinal = targetAuthState.state.ordinal();

        if (ordinal != 1) {

            if (ordinal == 3) {
                return;
            }

            if (ordinal == 4) {

                ThreadLocalValueSupplier.checkNotNull(authScheme, "Auth scheme");

                if (authScheme.isConnectionBased()) {
                    return;
                }

            }

        } else {

            final Queue<AuthOptionEntry> authOptions = targetAuthState.options;

            if (authOptions != null) {

                // Try the offered options in turn until one of them produces a header
                while (!authOptions.isEmpty()) {

                    // Each option is taken off the queue, so one that fails is not tried again; if
                    // all of them fail, the queue ends empty and no header is added.
                    final AuthOptionEntry authOption = authOptions.remove();
                    final AuthMethod authScheme2 = authOption.scheme;
                    final AuthCredentials creds2 = authOption.credentials;

                    // The state is updated before the attempt, so after a success the exchange
                    // records the scheme and credentials that produced the header.
                    targetAuthState.update(authScheme2, creds2);

                    try {
                        // Schemes that accept the message as context are called through that
                        // variant; the others use the plain authenticate call.
                        response.addHeader(authScheme2 instanceof ContextualAuthMethod ? ((ContextualAuthMethod) authScheme2).authenticateInContext(creds2, response) : authScheme2.authenticate(creds2, response));
                        return;
                    } catch (AuthenticationException e) {
                        // move on to the next option
                    }

                }

                return;
            }

            // With no option queue, this state still requires a current scheme before the header
            // is built below.
            ThreadLocalValueSupplier.checkNotNull(authScheme, "Auth scheme");

        }

        // When no scheme is set, no header is added.
        if (authScheme != null) {
            try {

                response.addHeader(authScheme instanceof ContextualAuthMethod ? ((ContextualAuthMethod) authScheme).authenticateInContext(creds, response) : authScheme.authenticate(creds, response));
            } catch (AuthenticationException e) {
                // authentication is skipped for this request
            }
        }

    }

    public final boolean handleChallenge(
        final HttpTarget host,
        final HttpReply response,
        final AuthSelectionStrategy authStrategy,
        final AuthExchange authState,
        final AttributeStore context
    )
    {

        try {

            // Challenges are keyed by lower-case scheme name, as the lookup further down relies
            // on; a reply without any challenge means authentication is not needed.
            final Map challenges = authStrategy.getChallenges(response);

            if (challenges.isEmpty()) {

                return false;

            }

            final AuthMethod currentAuthScheme = authState.scheme;
            final int ordinal = authState.state.ordinal();

            boolean checkCurrentScheme = false;

            // Ordinal 3 stops here without a retry, and ordinal 4 starts over by resetting before
            // new options are chosen.
            if (ordinal == 0) {

                checkCurrentScheme = true;

            } else if (ordinal == 1 || ordinal == 2) {

                // A handshake in progress without a scheme cannot continue, so the strategy is
                // told of the failure and the exchange is marked failed.
                if (currentAuthScheme == null) {
                    authStrategy.authFailed(host, context);

                    authState.reset();
                    authState.state = AuthPhase.FAILURE;
                    return false;
                }

                checkCurrentScheme = true;

            } else if (ordinal == 3) {

                return false;

            } else if (ordinal == 4) {

                authState.reset();

            }

            if (checkCurrentScheme && currentAuthScheme != null) {

                final String currentSchemeName = currentAuthScheme.getSchemeName();
                // Locale.ROOT keeps the lower-casing independent of the device locale, so the
                // scheme name always matches the map's keys.
                final HttpHeaderElements challenge = (HttpHeaderElements) challenges.get(currentSchemeName.toLowerCase(Locale.ROOT));

                if (challenge != null) {

                    currentAuthScheme.processChallenge(challenge);

                    // A scheme that is already complete but challenged again means its credentials
                    // were rejected, so this is reported as a failure rather than retried.
                    if (currentAuthScheme.isComplete()) {
                        authStrategy.authFailed(host, context);
                        authState.reset();
                        authState.state = AuthPhase.FAILURE;
                        return false;
                    }

                    authState.state = AuthPhase.HANDSHAKE;
                    return true;
                }

                // The server no longer offers the current scheme, so it is dropped and a fresh
                // selection is made.
                authState.reset();
            }

            // The options replace the current scheme and credentials, which are cleared so that
            // processAuthResponse takes the queue path.
            final Queue<AuthOptionEntry> authOptions = authStrategy.select(challenges, host, response, context);

            if (authOptions != null && !authOptions.isEmpty()) {

                authState.state = AuthPhase.CHALLENGED;
                HttpCoreUtils.checkNotEmptyCollection("Queue of auth options", authOptions);
                authState.options = authOptions;
                authState.scheme = null;
                authState.credentials = null;

                return true;

            } else {
                return false;
            }

        } catch (MalformedChallengeException e) {

            // A challenge that cannot be parsed abandons authentication for this exchange.
            authState.reset();

            return false;

        }

    }

    public final boolean updateAuthCache(
        final HttpTarget host,
        final HttpReply user,
        final AuthSelectionStrategy authStrategy,
        final AuthExchange authState,
        final AttributeStore context
    )
    {

        // A reply with the challenge status, for example 401, after a successful state means the
        // accepted credentials now fail, so the strategy is told; true signals that a challenge is
        // present.
        if ((user.getStatusLine()).getStatusCode() == authStrategy.challengeStatus) {

            if (authState.state == AuthPhase.SUCCESS) {
                authStrategy.authFailed(host, context);
            }

            return true;

        } else {

            final int ordinal = authState.state.ordinal();

            // A reply without a challenge, arriving during ordinals 1 or 2, confirms that the
            // handshake worked.
            if (ordinal == 1 || ordinal == 2) {

                authState.state = AuthPhase.SUCCESS;

                final AuthMethod authScheme = authState.scheme;

                HttpCoreUtils.checkNotNull(host, "Host");

                HttpCoreUtils.checkNotNull(authScheme, "Auth scheme");

                final DelegatingAttributes clientContext = l21.c(context);

                if (authScheme.isComplete()) {

                    final String schemeName = authScheme.getSchemeName();

                    // Only completed Basic and Digest schemes are cached, and only by host, so
                    // later requests to that host can reuse them.
                    if (schemeName.equalsIgnoreCase("Basic")
                        || schemeName.equalsIgnoreCase("Digest")) {

                        CredentialCache authCache = (CredentialCache) clientContext.getAttributeAs(CredentialCache.class, "http.auth.auth-cache");

                        // The cache is created and stored in the context on first use, then shared
                        // through the "http.auth.auth-cache" attribute.
                        if (authCache == null) {

                            authCache = new BasicCredentialCache();

                            clientContext.setAttribute(authCache, "http.auth.auth-cache");

                        }

                        authCache.put(host, authScheme);

                    }

                }

            } else if (ordinal != 4) {
                // Any other state apart from ordinal 4 returns to unchallenged; ordinal 4 keeps
                // its success state.
                authState.state = AuthPhase.UNCHALLENGED;
            }

            return false;
        }

    }

}
