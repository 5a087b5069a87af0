/*
 * Receives the result of one request: a string, an int, any error, body bytes and a map of string
 * lists.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HttpResponseListener {
    void onResult(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map);
}
