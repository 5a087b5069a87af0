/*
 * Runs an HTTP request through a retrying executor and follows redirects, up to a limit, until a
 * final response is returned. An inner loop retries one hop after IOExceptions when the retry
 * handler agrees, and an outer loop starts a new hop for each followed redirect, with a new route
 * worked out for the redirect's host. Auth state in the context is reset when the target host
 * changes, and each response that is not returned is closed.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.client.NonRepeatableRequestException;
import cz.msebera.android.httpclient.client.RedirectException;

import java.io.IOException;
import java.net.URI;
import java.util.List;

public final class RedirectingExecutor {

    public final RetryingExecutor requestExecutor;
    public final RouteSelector reuseStrategy;
    public final RedirectPolicy redirectStrategy;

    public RedirectingExecutor(RetryingExecutor requestExecutor, RouteSelector reuseStrategy, RedirectPolicy redirectStrategy) {
        new ThreadLocalSupplierAdapter(RedirectingExecutor.class);
        // Of the three collaborators, only the redirect strategy is checked for null here.
        HttpCoreUtils.checkNotNull(redirectStrategy, "HTTP redirect strategy");
        this.requestExecutor = requestExecutor;
        this.reuseStrategy = reuseStrategy;
        this.redirectStrategy = redirectStrategy;
    }

    public final HttpResponseWrapper execute(RouteDescriptor route, RequestWrapper2 request, ExecContext context, Cancelable cancellable) throws IOException, HttpException {
        RedirectPolicy redirectStrategy = this.redirectStrategy;
        HttpCoreUtils.checkNotNull(route, "HTTP route");
        // A redirect-location list already stored in the context is cleared, so locations from an
        // earlier execution do not carry over.
        List redirectLocations = (List)context.getAttribute(List.class, "http.protocol.redirect-locations");
        if (redirectLocations != null) {
            redirectLocations.clear();
        }

        RequestSettings config = context.getRequestConfig();
        int maxRedirects = config.maxRedirects;
        // A zero or negative limit falls back to 50.
        if (maxRedirects <= 0) {
            maxRedirects = 50;
        }

        int redirectCount = 0;
        RequestWrapper2 current = request;

        while (true) {
            RetryingExecutor retryingExecutor = this.requestExecutor;
            // Checked on each hop because the route is replaced after every redirect.
            HttpCoreUtils.checkNotNull(route, "HTTP route");
            // Headers are saved before the first attempt of each hop so a retry can restore them
            // after an attempt has changed them.
            HttpHeaderElements[] originalHeaders = current.headerGroup.getHeaders();
            // Attempts of a hop are counted from 1 and the count goes to the retry handler, which
            // decides how many retries happen.
            int execCount = 1;

            while (true) {
                HttpResponseWrapper response;
                try {
                    response = ((RequestChain)retryingExecutor.delegate).execute(route, current, context, cancellable);
                } catch (IOException exception) {
                    // A cancelled request is never retried; the IOException goes straight out.
                    if (cancellable != null && cancellable.isCanceled()) {
                        throw exception;
                    }

                    if (((RetryHandler)retryingExecutor.retryHandler).retryRequest(exception, execCount, context)) {
                        // A retry needs a repeatable request; otherwise the IOException is wrapped
                        // in NonRepeatableRequestException.
                        if (!ProxyRequestEntity.isRequestRepeatable(current)) {
                            throw new NonRepeatableRequestException("Cannot retry request with a non-repeatable request entity", exception);
                        }
                        current.setHeaders(originalHeaders);
                        execCount++;
                        continue;
                    }

                    if (exception instanceof NoHttpResponseException) {
                        // A request that got no response is reported as a new exception naming the
                        // target host, but keeps the first exception's stack trace.
                        NoHttpResponseException noResponse = new NoHttpResponseException(route.targetHost.toHostString() + " failed to respond");
                        noResponse.setStackTrace(exception.getStackTrace());
                        throw noResponse;
                    }

                    throw exception;
                }

                try {
                    if (config.redirectsEnabled && redirectStrategy.isRedirected(current, response)) {
                        // The check runs before incrementing, so with a limit of 50 the counts 0
                        // to 49 each allow one redirect and the 51st redirect throws.
                        if (redirectCount >= maxRedirects) {
                            throw new RedirectException("Maximum redirects (" + maxRedirects + ") exceeded");
                        }

                        ++redirectCount;
                        HttpRequest2 redirect = redirectStrategy.getRedirect(current, response, context);
                        // A redirect request with no headers inherits all headers of the first
                        // request passed in, not of the previous hop.
                        if (!redirect.headerIterator().hasNext()) {
                            redirect.setHeaders(request.wrapped.getAllHeaders());
                        }

                        // Redirects of the ManagedConnection2 kind keep their entity through
                        // ExpectContinueRequest; others are wrapped without one.
                        if (redirect instanceof ManagedConnection2) {
                            ManagedConnection2 enclosingRedirect = (ManagedConnection2)redirect;
                            RequestWrapper2.ExpectContinueRequest wrapper = new RequestWrapper2.ExpectContinueRequest(enclosingRedirect, null);
                            current = wrapper;
                            wrapper.entity = enclosingRedirect.getConnection();
                        } else {
                            current = new RequestWrapper2(redirect, null);
                        }

                        if (current instanceof ManagedConnection2) {
                            ManagedConnection2 enclosingRequest = (ManagedConnection2)current;
                            MessageEntity entity = enclosingRequest.getConnection();
                            // A non-repeatable entity is wrapped in ProxyRequestEntity, unless it
                            // is one already, before the next hop.
                            if (entity != null && !entity.isRepeatable() && !(entity instanceof ProxyRequestEntity)) {
                                enclosingRequest.setConnection(new ProxyRequestEntity(entity));
                            }
                        }

                        URI uri = current.uri;
                        HostAddress host = ViewVisibility.extractHost(uri);
                        // A redirect URI from which no host can be extracted ends the whole
                        // execution with ProtocolException.
                        if (host == null) {
                            throw new ProtocolException("Redirect URI does not specify a valid host name: " + uri);
                        }

                        // Auth state is only reset when the redirect goes to a different host than
                        // the current route's target.
                        if (!route.targetHost.equals(host)) {
                            AuthScopeState targetAuthState = (AuthScopeState)context.getAttribute(AuthScopeState.class, "http.auth.target-scope");
                            if (targetAuthState != null) {
                                targetAuthState.reset();
                            }

                            AuthScopeState proxyAuthState = (AuthScopeState)context.getAttribute(AuthScopeState.class, "http.auth.proxy-scope");
                            if (proxyAuthState != null) {
                                // Proxy auth is reset only for connection-based schemes; other
                                // proxy auth state stays in place across the host change.
                                AuthMethod authScheme = proxyAuthState.authScheme;
                                if (authScheme != null && authScheme.isConnectionBased()) {
                                    proxyAuthState.reset();
                                }
                            }
                        }

                        // The new route comes from the redirect's host; the old response's entity
                        // and the response itself are closed before the next hop.
                        route = this.reuseStrategy.determineRoute(host, current, context);
                        PlatformHelper.closeQuietly(response.getEntity());
                        response.close();
                        // Leaves the retry loop so the outer loop starts a fresh hop, with a new
                        // header snapshot and the attempt count back at 1.
                        break;
                    }

                    return response;
                } catch (RuntimeException exception) {
                    // Runtime and I/O failures while handling a response close it before the
                    // exception propagates.
                    response.close();
                    throw exception;
                } catch (IOException exception) {
                    response.close();
                    throw exception;
                } catch (HttpException exception) {
                    // For HttpException the entity is closed quietly and the response is closed in
                    // finally, so an IOException from closing cannot replace the original
                    // exception.
                    try {
                        PlatformHelper.closeQuietly(response.getEntity());
                    } catch (IOException ignored) {
                        // the original exception is rethrown below
                    } finally {
                        response.close();
                    }

                    throw exception;
                }
            }
        }
    }
}
