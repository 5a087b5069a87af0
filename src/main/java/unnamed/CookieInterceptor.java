/*
 * Request interceptor that attaches matching cookies to an outgoing HTTP request. It reads the
 * cookie store, cookie-spec registry, target host and route from the execution context, and
 * returns without changes if any is missing or the method is CONNECT. It builds a cookie origin
 * from host, port, path and route security, then creates the configured spec, falling back to the
 * name "default". Unexpired cookies that the spec matches are formatted into headers. The spec and
 * origin are then stored back in the context.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CookieInterceptor implements HttpRequestProcessor {
    public CookieInterceptor() {
        new ThreadLocalSupplierAdapter(CookieInterceptor.class);
    }

    @Override
    public final void execute(ResponseWithBody request, AttributeStore context) throws HttpException, IOException {
        URI requestURI;
        // The method is compared without regard to case, so "connect" is skipped as well.
        if (request.getBody().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }
        HttpClientContext clientContext = HttpClientContext.adapt(context);
        PassHolder cookieStore = (PassHolder) clientContext.getAttribute(PassHolder.class, "http.cookie-store");
        if (cookieStore == null) {
            return;
        }
        SpecLookup registry = (SpecLookup) clientContext.getAttribute(SpecLookup.class, "http.cookiespec-registry");
        if (registry == null) {
            return;
        }
        HttpHost targetHost = (HttpHost) clientContext.getAttribute(HttpHost.class, "http.target_host");
        if (targetHost == null) {
            return;
        }
        HttpRoute route = (HttpRoute) clientContext.getAttribute(RouteInfo.class, "http.route");
        if (route == null) {
            return;
        }
        String cookieSpecName = clientContext.getRequestConfig().cookieSpec;
        if (cookieSpecName == null) {
            cookieSpecName = "default";
        }
        // Prefer the request's own URI; otherwise parse the raw request URI string, and treat an
        // unparseable one as having no path.
        if (request instanceof HttpRequest2) {
            requestURI = ((HttpRequest2) request).getURI();
        } else {
            try {
                requestURI = new URI(request.getBody().getUri());
            } catch (URISyntaxException ignored) {
                requestURI = null;
            }
        }
        String path = requestURI != null ? requestURI.getPath() : null;
        String hostName = targetHost.hostname;
        int port = targetHost.port;
        // A negative host port falls back to the route's target port, and if that is also
        // negative, 0 is used; for example, a host port of -1 with a route port of 443 yields 443.
        if (port < 0) {
            port = route.getTargetHost().port;
        }
        if (port < 0) {
            port = 0;
        }
        // A path that the isEmpty check accepts, including the null from a failed parse, becomes
        // the root path "/".
        CookieOrigin cookieOrigin = new CookieOrigin(port, hostName, GranularityProvider.isEmpty(path) ? "/" : path, route.isSecure());
        // A spec name that is not registered ends processing before any header is added.
        InstantFactory spec = (InstantFactory) registry.lookup(cookieSpecName);
        if (spec == null) {
            return;
        }
        CookieSpecProtocol cookieSpec = spec.create(clientContext);
        ArrayList matchedCookies = new ArrayList<>();
        ArrayList<CookieInfo> cookies = cookieStore.getPasses();
        Date now = new Date();
        // Expired cookies are never sent; finding one only sets this flag, so the store's
        // isExpiredAt is called once after the loop with the same time used for matching.
        boolean expired = false;
        for (CookieInfo cookie : cookies) {
            if (!cookie.isExpired(now)) {
                if (cookieSpec.match(cookie, cookieOrigin)) {
                    matchedCookies.add(cookie);
                }
            } else {
                expired = true;
            }
        }
        if (expired) {
            cookieStore.isExpiredAt(now);
        }
        if (!matchedCookies.isEmpty()) {
            List<HttpHeaderElements> headers = cookieSpec.formatCookies(matchedCookies);
            for (HttpHeaderElements header : headers) {
                request.addHeader(header);
            }
        }
        // The extra header from getAttributeHandler is added only when the spec version is above
        // zero and the header is non-null.
        int ver = cookieSpec.getVersion();
        if (ver > 0) {
            HttpHeaderElements header2 = cookieSpec.getAttributeHandler();
            if (header2 != null) {
                request.addHeader(header2);
            }
        }
        // Spec and origin are saved under fixed attribute names even when no cookie matched.
        context.setAttribute(cookieSpec, "http.cookie-spec");
        context.setAttribute(cookieOrigin, "http.cookie-origin");
    }
}
