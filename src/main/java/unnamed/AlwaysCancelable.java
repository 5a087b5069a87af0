/*
 * Implements Cancelable2 so every cancel call reports success by returning true.
 */
package unnamed;

public final class AlwaysCancelable implements Cancelable2 {
    @Override // unnamed.Cancelable2
    public final boolean cancel() {
        return true;
    }
}
