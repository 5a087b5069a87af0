/*
 * Holds a CameraManager and a visibility flag so that the manager's callback dispatch runs later,
 * on whatever executes this Runnable.
 */
package unnamed;

public final class DeferredCallbackRunnable implements Runnable {

    public final CameraManager target;

    public final boolean visible;

    public DeferredCallbackRunnable(CameraManager cameraManager, boolean visible) {
        this.target = cameraManager;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.target.callback.dispatch(this.visible);
    }
}
