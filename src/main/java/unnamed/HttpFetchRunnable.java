/*
 * Performs one HTTP request for a URL and hands the outcome back through the client's dispatcher
 * as a ResponseEvent. run() first checks the dispatcher, then opens and configures the connection
 * and reads the status, headers and body. It disconnects any connection it configured and then
 * calls deliverResponse, which packages those values together with this runnable and posts them.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HttpFetchRunnable implements Runnable
{
    public final URL url;
    public final NetworkClient client;
    public final ResponseListener callback;
    
    public HttpFetchRunnable (final NetworkClient client, final String s, final URL url, final ResponseListener callback) {
        this.client = client;
        // Rejects an empty string before any field is set.
        ArgumentChecks.requireNonEmpty(s);
        this.url = url;
        this.callback = callback;
    }
    
    /**
     * On success the body is passed with no error. On an IO failure the error is passed with a
     * null body. Any other failure passes both as null. Headers are null if the failure came
     * before they were read.
     */
    public final void deliverResponse (final int responseCode, final IOException error, final byte[] body, final Map headers) {
        final Dispatcher j = this.client.getDispatcher();
        final ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.runnable = this;
        responseEvent.responseCode = responseCode;
        responseEvent.error = error;
        responseEvent.body = body;
        responseEvent.headers = headers;
        j.post(responseEvent);
    }
    
    @Override
    public final void run() {
        final Dispatcher dispatcher = ((NetworkService)this.client.owner).dispatcher;
        // Confirms the service dispatcher is initialized and checks the calling thread before any
        // network work begins.
        NetworkService.checkInitialized(dispatcher);
        dispatcher.checkThread();
        int responseCode = 0;
        // stays null until the connection is configured, so earlier failures skip disconnect()
        HttpURLConnection urlConnection = null;
        Map<String, List<String>> headerFields = null;
        final byte[] bytes;
        try {
            ConnectionFactory factory = ConnectionFactoryHolder.factory;
            // Re-reads the holder's factory under the class lock. A null factory fails with a
            // NullPointerException, which the Throwable branch reports and then rethrows.
            synchronized (ConnectionFactoryHolder.class) {
                factory = ConnectionFactoryHolder.factory;
            }
            Objects.requireNonNull(factory);
            final URLConnection connection = this.url.openConnection();
            // A URL with a non-HTTP scheme becomes an IOException, so it follows the normal error
            // path.
            if (!(connection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            final HttpURLConnection httpConnection = (HttpURLConnection)connection;
            httpConnection.setUseCaches(false);
            // Timeouts are in milliseconds: 60 s to connect and 61 s for each read.
            httpConnection.setConnectTimeout(60000);
            httpConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status and its headers reach the listener
            // unchanged.
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setDoInput(true);
            urlConnection = httpConnection;
            // If this throws, responseCode is still 0, and 0 is the code that gets delivered.
            responseCode = urlConnection.getResponseCode();
            headerFields = urlConnection.getHeaderFields();
            bytes = NetworkClient.readBody(urlConnection);
        }
        catch (final IOException ioException) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // The IO failure ends here once it is delivered, so the caller sees it only through
            // the event.
            this.deliverResponse(responseCode, ioException, null, headerFields);
            return;
        }
        catch (final Throwable throwable) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            this.deliverResponse(responseCode, null, null, headerFields);
            // Other failures are still reported, with no error object, and then rethrown to the
            // running thread.
            throw throwable;
        }
        urlConnection.disconnect();
        this.deliverResponse(responseCode, null, bytes, headerFields);
    }
}
