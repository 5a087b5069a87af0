/*
 * Declares a single step that processes an entity-enclosing HTTP request against an attribute
 * store and may fail with HttpException or IOException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

public interface HttpRequestProcessor2 {
    void process(HttpEntityEnclosingRequest httpEntityEnclosingRequest, AttributeStore httpContext) throws HttpException, IOException;
}
