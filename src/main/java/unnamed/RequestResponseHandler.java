/*
 * Deprecated pair of callbacks, one for a request message and one for a response message; each can
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RequestResponseHandler {
    void handleRequest(RequestMessage request) throws IOException;

    void handleResponse(ResponseMessage response) throws IOException;
}
