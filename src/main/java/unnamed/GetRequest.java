/*
 * Represents an HTTP request that reports GET as its method.
 */
package unnamed;

import java.net.URI;

public final class GetRequest extends AbstractHttpRequest {
    public GetRequest(URI uri) {
        this.uri = uri;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    public GetRequest() {}
}
