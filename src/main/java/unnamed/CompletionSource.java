/*
 * Extends HttpHeaderElements with an element count and a NameValuePair of details.
 */
package unnamed;

public interface CompletionSource extends HttpHeaderElements {
    int getCount();

    NameValuePair getDetails();
}
