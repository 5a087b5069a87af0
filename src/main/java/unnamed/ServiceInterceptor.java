/*
 * Runs each request through a new Transmitter built from the shared client and that request,
 * returning its result and letting IOException propagate.
 */
package unnamed;

import java.io.IOException;

public final class ServiceInterceptor implements RequestExecutor {

    public final NetworkClient client;

    public ServiceInterceptor(NetworkClient client) {
        this.client = client;
    }

    @Override
    public final Response2 intercept(Request request) throws IOException {
        Transmitter call = new Transmitter(this.client, request);
        return call.execute();
    }
}
