/*
 * Adds a User-Agent header to requests that lack one. It prefers the request's http.useragent
 * parameter and falls back to the value given at construction; if both are null, no header is
 * added.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

public final class UserAgentInterceptor implements HttpRequestProcessor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final void execute(ResponseWithBody request, AttributeStore context) throws HttpException, IOException {
        // An existing User-Agent header is never replaced.
        if (request.containsHeader("User-Agent")) {
            return;
        }
        HttpParams params = request.getParams();
        String useragent = null;
        if (params != null) {
            useragent = (String) params.getParameter("http.useragent");
        }
        if (useragent == null) {
            useragent = this.userAgent;
        }
        if (useragent != null) {
            request.addHeader("User-Agent", useragent);
        }
    }
}
