/*
 * Hands every error received through onError straight to the delegate handler.
 */
package unnamed

class ErrorForwarder(val delegate: ErrorHandler) : Base() {

    public override fun onError(t: Throwable) {
        delegate.onError(t)
    }
}
