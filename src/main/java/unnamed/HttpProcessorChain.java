/*
 * Holds fixed arrays of request and response interceptors and hands each request or response to
 * them one after another. Both constructors build private arrays, so later changes to the caller's
 * array or list do not change the chain. The interceptor objects themselves are shared, not
 * copied. An empty array makes the matching process call do nothing.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;
import java.util.LinkedList;

// Runs every request and response interceptor in order
public final class HttpProcessorChain implements HttpProcessor {
    public final HttpRequestInterceptor[] requestInterceptors;
    public final HttpResponseInterceptor[] responseInterceptors;

    public HttpProcessorChain(
            final HttpRequestInterceptor[] requestInterceptors,
            final HttpResponseInterceptor[] responseInterceptors) {
        super();
        // requestInterceptors must not be null, because its length is read here. A null
        // responseInterceptors becomes an empty array.
        this.requestInterceptors = new HttpRequestInterceptor[requestInterceptors.length];
        System.arraycopy(requestInterceptors, 0, this.requestInterceptors,
                0, this.requestInterceptors.length);
        if (responseInterceptors != null) {
            this.responseInterceptors = new HttpResponseInterceptor[responseInterceptors.length];
            System.arraycopy(responseInterceptors, 0, this.responseInterceptors,
                    0, this.responseInterceptors.length);
        } else {
            this.responseInterceptors = new HttpResponseInterceptor[0];
        }
    }

    public HttpProcessorChain(
            final LinkedList<HttpRequestInterceptor> requestProcLings,
            final LinkedList<HttpResponseInterceptor> responseProcLings) {
        super();
        if (requestProcLings != null) {
            // A null list on either side becomes an empty array. The sized array passed to toArray
            // receives the elements in list order.
            this.requestInterceptors = requestProcLings.toArray(
                    new HttpRequestInterceptor[requestProcLings.size()]);
        } else {
            this.requestInterceptors = new HttpRequestInterceptor[0];
        }
        if (responseProcLings != null) {
            this.responseInterceptors = responseProcLings.toArray(new HttpResponseInterceptor[responseProcLings.size()]);
        } else {
            this.responseInterceptors = new HttpResponseInterceptor[0];
        }
    }

    @Override
    public void process(
            final HttpRequest request,
            final HttpContext context) throws IOException, HttpException {
        // Interceptors run in array order on the same request and context. If one throws, the rest
        // are skipped and the exception reaches the caller.
        for (HttpRequestInterceptor httpRequestProcessor : this.requestInterceptors) {
            httpRequestProcessor.process(request, context);
        }
    }

    @Override
    public void process(
            final HttpResponse response,
            final HttpContext context) throws IOException, HttpException {
        // Same rule for responses: array order, and the first exception ends the loop.
        for (HttpResponseInterceptor httpResponseProcessor : this.responseInterceptors) {
            httpResponseProcessor.process(response, context);
        }
    }
}
