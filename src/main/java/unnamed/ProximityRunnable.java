/*
 * Holds a proximity flag so that running it later calls listener.callback.onProximityChanged with
 * that value.
 */
package unnamed;

public final class ProximityRunnable implements Runnable {
    public final ProximityListener listener;
    public final boolean value;

    public ProximityRunnable(final ProximityListener listener, final boolean value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void run() {
        this.listener.callback.onProximityChanged(this.value);
    }
}
