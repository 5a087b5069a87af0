package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

/**
 * Handles a response within one HTTP exchange. State meant for later steps of that same exchange
 * is put into the AttributeStore passed to execute.
 */
public interface HttpRequestProcessor {

    /**
     * The main entry point of the interceptor, to be implemented by users.
     *
     * @param response The response to be processed by the interceptor
     * @param context  The contextual state in which the method is invoked.
     *                 An {@link AttributeStore} instance can be used as a local sink
     *                 of data valid in one HTTP exchange.
     * @throws HttpException - in case of an HTTP protocol violation
     * @throws IOException   - in case of an I/O error
     */
    void execute(ResponseWithBody response, AttributeStore context) throws HttpException, IOException;

}
