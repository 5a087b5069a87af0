/*
 * Joins HttpRequestProcessor and HttpRequestProcessor2 into one type, adding no methods.
 */
package unnamed;

public interface HttpDuplexConnection extends HttpRequestProcessor, HttpRequestProcessor2 {
}
