/*
 * Ordered chain of HTTP interceptors. execute passes a request and its context through every
 * request interceptor in insertion order, and process does the same for a response with the
 * response interceptors. An exception from one interceptor ends the loop, so later ones do not
 * run. clone copies both lists into a new chain, but the interceptor objects themselves are
 * shared.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public final class InterceptorList implements HttpDuplexConnection, Cloneable {
  public final ArrayList requestInterceptors = new ArrayList();
  public final ArrayList responseInterceptors = new ArrayList();

  @Override
  public final void execute(ResponseWithBody request, AttributeStore context) throws IOException, HttpException {
    Iterator requestIterator = this.requestInterceptors.iterator();
    while (requestIterator.hasNext()) {
      HttpRequestProcessor requestInterceptor = (HttpRequestProcessor) requestIterator.next();
      requestInterceptor.execute(request, context);
    }
  }

  @Override
  public final void process(ResponseMessage response, AttributeStore context) throws IOException, HttpException {
    Iterator responseIterator = this.responseInterceptors.iterator();
    while (responseIterator.hasNext()) {
      HttpRequestProcessor2 responseInterceptor = (HttpRequestProcessor2) responseIterator.next();
      responseInterceptor.process(response, context);
    }
  }

  /**
   * The interceptor is appended to the end, so it runs after those added earlier; adding the same
   * one twice makes it run twice.
   */
  public final void addRequestInterceptor(HttpRequestProcessor interceptor) {
    this.requestInterceptors.add(interceptor);
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    InterceptorList clone = new InterceptorList();
    clone.requestInterceptors.clear();
    clone.requestInterceptors.addAll(this.requestInterceptors);
    clone.responseInterceptors.clear();
    clone.responseInterceptors.addAll(this.responseInterceptors);
    return clone;
  }
}
