/*
 * Typed by a StatusHolder result, it declares only a no-argument completion listener interface.
 */
package unnamed;

public abstract class PendingResult<R extends StatusHolder> {
    public interface OnCompleteListener {
        void onComplete();
    }
}
