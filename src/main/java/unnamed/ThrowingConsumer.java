/*
 * Every onEvent call ends in a NullPointerException, whether or not event is null.
 */
package unnamed;

public final class ThrowingConsumer implements ResultCallback {
    @Override // unnamed.ResultCallback
    public final void onEvent(CallbackEvent event) {
        event.getClass();
        throw null;
    }
}
