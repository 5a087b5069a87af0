/*
 * Wraps an HTTP request so its URI, method and header group can be read or replaced without
 * changing the original. The constructor captures the method, header group, URI (when the wrapped
 * object is an HttpRequest2) and headers. getBody then builds the request line from the current
 * uri, falling back to the wrapped request's line. The nested ExpectContinueRequest adds an entity
 * slot and reports whether the request carries Expect: 100-continue.
 */
package unnamed;

import java.net.URI;

public class RequestWrapper2 extends BaseHttpMessage implements HttpRequest2 {

   public final ResponseWithBody wrapped;
   public final HttpHost target;
   public final String method;
   public final HeaderGroup2 requestConfig;
   /**
    * Mutable; when null, getBody uses the URI string from the wrapped request's line.
    */
   public URI uri;

   @Override
   public final void abort() throws UnsupportedOperationException {
      // Wrapped requests cannot be aborted, and isAborted always reports false.
      throw new UnsupportedOperationException();
   }

   @Override
   public final RequestLine getBody() {
      URI currentUri = this.uri;
      String uristring;
      if(currentUri != null) {
         uristring = currentUri.toASCIIString();
      } else {
         uristring = wrapped.getBody().getUri();
      }

      // A null or empty URI becomes /, so the request line always has a target.
      if(uristring == null || uristring.isEmpty()) {
         uristring = "/";
      }

      return new RequestLine(method, uristring, getHeaderGroup());
   }

   @Override
   public final String getMethod() {
      return method;
   }

   @Override
   @Deprecated
   public final HttpParams getParams() {
      // The params are fetched from the wrapped request on the first read and kept in params for
      // later reads.
      if(params == null) {
         params = wrapped.getParams().copy();
      }

      return params;
   }

   @Override
   public final URI getURI() {
      return uri;
   }

   @Override
   public final boolean isAborted() {
      return false;
   }

   @Override
   public final HeaderGroup2 getHeaderGroup() {
      // The header group captured at construction takes precedence; the wrapped request's group is
      // used only when that capture was null.
      HeaderGroup2 config = requestConfig;
      if(config == null) {
         config = wrapped.getHeaderGroup();
      }

      return config;
   }

   @Override
   public final String toString() {
      return getBody() + " " + headers;
   }

   public RequestWrapper2(ResponseWithBody wrapped, HttpHost target) {
      this.wrapped = wrapped;
      this.target = target;
      this.requestConfig = wrapped.getBody().getHeaderGroup();
      this.method = wrapped.getBody().getMethod();
      // Only a wrapped HttpRequest2 supplies an initial URI; otherwise getBody falls back to the
      // wrapped line's URI string.
      if(wrapped instanceof HttpRequest2) {
         this.uri = ((HttpRequest2) wrapped).getURI();
      } else {
         this.uri = null;
      }

      // Starts with all headers of the wrapped request.
      setHeaders(wrapped.getAllHeaders());
   }

   /**
    * Variant for requests that carry an entity, held in context.
    */
   public static final class ExpectContinueRequest extends RequestWrapper2 implements ManagedConnection2 {
      public HttpEntity context;

      @Override
      public final HttpEntity getConnection() {
         return context;
      }

      @Override
      public final void setConnection(HttpEntity connection) {
         this.context = connection;
      }

      @Override
      public final boolean isConnected() {
         // True only when the first Expect header equals 100-continue ignoring case; a missing
         // header gives false.
         boolean expectsContinue = false;
         ParamEntry expect = getFirstHeader("Expect");
         if(expect != null && "100-continue".equalsIgnoreCase(expect.getValue())) {
            expectsContinue = true;
         }

         return expectsContinue;
      }

      public ExpectContinueRequest(ResponseWithBody wrapped, HttpHost target) {
         super(wrapped, target);
      }
   }
}
