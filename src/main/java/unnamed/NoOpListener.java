/*
 * Listener that ignores every event passed to onEvent.
 */
package unnamed;

public final class NoOpListener implements ConnectionConfig.Listener {

    @Override
    public final void onEvent(LocationActivity.LocationCallback event) {
        // skip
    }

}
