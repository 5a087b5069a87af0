/*
 * Request type whose method name is POST, with all other behavior inherited from
 * EnclosingRequestBase.
 */
package unnamed;

public final class PostRequest extends EnclosingRequestBase {
    @Override
    public final String getMethod() {
        return "POST";
    }
}
