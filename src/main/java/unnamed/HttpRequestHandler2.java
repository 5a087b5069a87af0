/*
 * Declares one callback that turns a host, a response and an attribute context into a route, or
 * fails with HttpException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

public interface HttpRequestHandler2 {

	HttpRoute handleRequest(
			final HttpHost host,
			final ResponseWithBody response,
			final AttributeStore context) throws HttpException;

}
