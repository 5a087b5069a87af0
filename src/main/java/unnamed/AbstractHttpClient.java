/*
 * Checks where an HTTP request is going before handing it to a subclass. execute takes the host
 * from an absolute URI, or uses null for a relative one, and passes it to doExecute. An absolute
 * URI with no usable host is rejected with ClientProtocolException before any subclass code runs.
 */
package unnamed;

import cz.msebera.android.httpclient.client.ClientProtocolException;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;

public abstract class AbstractHttpClient implements HttpRequestExecutor, Closeable {
    @Override
    public final HttpResponseWrapper execute(HttpRequest2 httpRequest2) throws IOException, ClientProtocolException {
        ArgChecks.notNull(httpRequest2, "HTTP request");
        URI uri = httpRequest2.getUri();
        HttpHost host = uri.isAbsolute() ? UriHelper.extractHost(uri) : null;
        if (uri.isAbsolute() && host == null) {
            throw new ClientProtocolException("URI does not specify a valid host name: " + uri);
        }
        return doExecute(host, httpRequest2);
    }

    /**
     * httpHost is null whenever the request URI is relative.
     */
    public abstract HttpResponseWrapper doExecute(HttpHost httpHost, HttpRequest2 httpRequest2) throws IOException, ClientProtocolException;

    public AbstractHttpClient() {
        getClass().toString();
    }
}
