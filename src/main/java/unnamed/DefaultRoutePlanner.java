/*
 * Builds an HTTP route from request parameters and a scheme registry, serializes objects to JSON,
 * and forwards log messages to level-specific writers. All three jobs read the one registry field,
 * each as a different type. handleRequest returns a forced route when one is set; otherwise it
 * builds a direct or proxied HttpRoute whose secure flag comes from the target's scheme.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.List;

@Deprecated
public final class DefaultRoutePlanner implements HttpRequestHandler2, HttpRequestHandler {
    /**
     * Cast per method: SchemeRegistry2 in handleRequest, JsonConfig in serialize, AppContext in
     * log; an object of the wrong type gives ClassCastException.
     */
    public final Object registry;

    public DefaultRoutePlanner(SchemeRegistry2 schemeRegistry) {
        HttpCoreUtils.checkNotNull(schemeRegistry, "Scheme registry");
        this.registry = schemeRegistry;
    }

    @Override
    public HttpRoute handleRequest(HttpHost target, ResponseWithBody request, AttributeStore context) throws HttpException {
        HttpParams params = request.getParams();
        HttpHost httpHost = RouteConstants.UNRESOLVED_HOST;
        HttpCoreUtils.checkNotNull(params, "Parameters");
        HttpRoute forcedRoute = (HttpRoute) params.getParameter("http.route.forced-route");
        if (forcedRoute != null && RouteConstants.DEFAULT_ROUTE.equals(forcedRoute)) {
            forcedRoute = null;
        }
        // A usable forced route returns before the target check, so it wins even when target is
        // null.
        if (forcedRoute != null) {
            return forcedRoute;
        }
        boolean secure;
        ThreadLocalValueSupplier.checkNotNull(target, "Target host");
        HttpParams localParams = request.getParams();
        HttpCoreUtils.checkNotNull(localParams, "Parameters");
        InetAddress local = (InetAddress) localParams.getParameter("http.route.local-address");
        HttpParams proxyParams = request.getParams();
        HttpCoreUtils.checkNotNull(proxyParams, "Parameters");
        HttpHost proxy = (HttpHost) proxyParams.getParameter("http.route.default-proxy");
        if (proxy != null) {
            if (RouteConstants.UNRESOLVED_HOST.equals(proxy)) {
                proxy = null;
            }
        }
        Scheme scheme;
        try {
            // An IllegalStateException from the lookup is rethrown as HttpException carrying only
            // its message.
            scheme = ((SchemeRegistry2) registry).getScheme(target.schemeName);
        } catch (IllegalStateException ex) {
            throw new HttpException(ex.getMessage());
        }
        secure = scheme.layered;
        // With no usable proxy the route is direct; otherwise the proxy is recorded on the route.
        if (proxy == null) {
            return new HttpRoute(target, local, secure);
        }
        return new HttpRoute(target, local, proxy, secure);
    }


    /**
     * An IOException is ignored, so the result holds whatever was written before it.
     */
    public String serialize(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter, ((JsonConfig) registry).indent, ((JsonConfig) registry).lenient, ((JsonConfig) registry).serializeNulls, ((JsonConfig) registry).escapeHtml);
            jsonWriter.writeValue(object);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException ignored) {
        }

        return stringWriter.toString();
    }

    public void log(LogLevel logLevel, String message, List objects, boolean flagged, boolean alternate) {
        Object logger = null;
        Log channels = ((AppContext) registry).getLog();
        // Ordinals 1 and 2 have three channels each, and flagged beats alternate; 0 and 3 have one
        // each; any other ordinal uses defaultLevel. For example, ordinal 2 with flagged false and
        // alternate true selects thirdLevelAlternate.
        switch (logLevel.ordinal()) {
            case 0:
                logger = channels.firstLevel;
                break;
            case 2:
                if (flagged) {
                    logger = channels.thirdLevelFlagged;
                } else {
                    logger = alternate ? channels.thirdLevelAlternate : channels.thirdLevel;
                }
                break;
            case 1:
                if (flagged) {
                    logger = channels.secondLevelFlagged;
                } else {
                    logger = alternate ? channels.secondLevelAlternate : channels.secondLevel;
                }
                break;
            case 3:
                logger = channels.fourthLevel;
                break;
            default:
                logger = channels.defaultLevel;
        }

        // One argument goes to logValue with the value before the message, and two or three go to
        // logPair or logTriple with the message first. An empty list or more than three arguments
        // logs only the message, so a four-element list drops every argument.
        switch (objects.size()) {
            case 1:
                ((LogWriter) logger).logValue(objects.get(0), message);
                break;
            case 2:
                ((LogWriter) logger).logPair(message, objects.get(0), objects.get(1));
                break;
            case 3:
                ((LogWriter) logger).logTriple(message, objects.get(0), objects.get(1), objects.get(2));
                break;
            default:
                ((LogWriter) logger).logMessage(message);
        }
    }

    /**
     * This constructor stores the value without the null check done by the other one.
     */
    public DefaultRoutePlanner(Object value) {
        this.registry = value;
    }

}
