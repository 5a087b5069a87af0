/*
 * Base for HTTP requests that builds the request line from the subclass's method, the stored URI
 * and a protocol version. When no headers object is set, the version is taken from the request's
 * parameters instead.
 */
package unnamed;

import java.net.URI;

public abstract class AbstractHttpRequest extends CancelableOperation implements HttpRequest2, ConfigurableRequest {
    public HeaderGroup2 headers;
    public URI uri;
    public RequestConfig requestConfig;

    @Override
    public abstract String getMethod();

    @Override
    public final RequestLine getBody() {
        String method = getMethod();
        HeaderGroup2 version = getLegacyParams();
        URI uri = this.uri;
        String asciiUri = uri != null ? uri.toASCIIString() : null;
        String path = (asciiUri == null || asciiUri.isEmpty()) ? "/" : asciiUri;
        return new RequestLine(method, path, version);
    }

    @Override
    public final URI getUri() {
        return this.uri;
    }

    @Override
    public final HeaderGroup2 getLegacyParams() {
        HeaderGroup2 headerGroup2 = this.headers;
        // The headers field wins when set. Otherwise CameraUpdates.getHttpProtocolVersion derives
        // the version from getParams(), so getBody and toString see the same value either way.
        return headerGroup2 != null ? headerGroup2 : CameraUpdates.getHttpProtocolVersion(getParams());
    }

    @Override
    public final RequestConfig getState() {
        return this.requestConfig;
    }

    @Override
    public final String toString() {
        return getMethod() + " " + this.uri + " " + getLegacyParams();
    }
}
