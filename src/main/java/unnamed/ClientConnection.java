/*
 * Client side of an HTTP connection on top of ConnectionChannel: it sends a request header and
 * entity, reads a response header, sends a response header, flushes buffered output and reports
 * whether the connection is stale.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

public interface ClientConnection extends ConnectionChannel {
    void flush() throws IOException;

    boolean isStale() throws IOException;

    ResponseMessage receiveResponseHeader() throws HttpException, IOException;

    void sendRequestEntity(EntityRequest entityRequest) throws HttpException, IOException;

    void sendRequestHeader(ResponseMessage responseMessage) throws HttpException, IOException;

    void sendResponseHeader(ResponseWithBody responseWithBody) throws HttpException, IOException;
}
