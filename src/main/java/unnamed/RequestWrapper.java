/*
 * Mutable wrapper around an HTTP request that copies the request's params and headers, so they can
 * be changed and later reset, and fixes a URI and method at construction. A request that already
 * exposes a URI supplies it directly; otherwise the URI is parsed from its request line.
 * getRequestLine rebuilds the line from the current URI and falls back to "/" when the URI is
 * missing or empty.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolException;

import java.net.URI;
import java.net.URISyntaxException;

@Deprecated
public class RequestWrapper extends BaseHttpMessage implements HttpRequest2 {
    public final ResponseWithBody wrappedRequest;
    public URI uri;
    public final String method;
    public HeaderGroup2 cachedParams;
    public int executionCount;

    /**
     * Throws ProtocolException when the request-line URI cannot be parsed, e.g. one containing a
     * space.
     */
    public RequestWrapper(ResponseWithBody request) throws ProtocolException {
        this.wrappedRequest = request;
        this.setParams(request.getParams());
        this.setHeaders(request.getAllHeaders());
        if (request instanceof HttpRequest2) {
            HttpRequest2 uriRequest = (HttpRequest2)request;
            this.uri = uriRequest.getURI();
            this.method = uriRequest.getMethod();
            // Null here lets getHeaderGroup resolve the value lazily from the params on first use;
            // the request-line path keeps the wrapped request's own header group instead.
            this.cachedParams = null;
        } else {
            RequestLineInfo requestLine = request.getRequestLine();

            try {
                this.uri = new URI(requestLine.getUri());
            } catch (URISyntaxException ex) {
                String exMsg = "Invalid request URI: " + requestLine.getUri();
                throw new ProtocolException(exMsg, ex);
            }

            this.method = requestLine.getMethod();
            this.cachedParams = request.getHeaderGroup();
        }

        this.executionCount = 0;
    }

    @Override
    public final RequestLineInfo getRequestLine() {
        HeaderGroup2 params = this.getHeaderGroup();
        String method = this.method;
        URI currentUri = this.uri;
        String uri = currentUri != null ? currentUri.toASCIIString() : null;
        String requestUri;
        if (uri != null && !uri.isEmpty()) {
            requestUri = uri;
        } else {
            requestUri = "/";
        }

        return new RequestLineInfo(method, requestUri, params);
    }

    @Override
    public final URI getURI() {
        return this.uri;
    }

    @Override
    public final boolean isAborted() {
        return false;
    }

    @Override
    public final HeaderGroup2 getHeaderGroup() {
        HeaderGroup2 p = this.cachedParams;
        if (p == null) {
            p = CameraUpdates.resolve(this.getParams());
            this.cachedParams = p;
        }

        return p;
    }

    @Override
    public final String getMethod() {
        return this.method;
    }

    public boolean isRepeatable() {
        return true;
    }

    @Override
    public final void abort() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Discards every header changed on the wrapper and copies back the wrapped request's headers;
     * the URI, method and params stay as they are.
     */
    public final void resetRequest() {
        this.headerGroup.headers.clear();
        this.setHeaders(this.wrappedRequest.getAllHeaders());
    }
}
