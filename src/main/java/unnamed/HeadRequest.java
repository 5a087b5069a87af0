/*
 * Request type whose only difference from the base request is the HEAD method name.
 */
package unnamed;

public final class HeadRequest extends AbstractHttpRequest {
    @Override
    public final String getMethod() {
        return "HEAD";
    }
}
