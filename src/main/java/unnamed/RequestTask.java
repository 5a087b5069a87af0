/*
 * Request task over HttpRoute, HttpConnection and HttpError that passes its connection factory to
 * the base class. sIdGenerator is one counter shared by all instances, and requestParams starts
 * null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestTask extends AbstractRequestTask<HttpRoute, HttpConnection, HttpError> {
    public static final AtomicLong sIdGenerator = new AtomicLong();
    public ThreadLocalSupplierAdapter requestParams;

    public RequestTask(HttpConnectionManager.ConnectionFactory connectionFactory) {
        super(connectionFactory);
    }
}
