/*
 * Binder stub for the location callback interface, wrapping a location sink that must actually be
 * a LocationHolder.
 */
package unnamed;

public final class LocationCallbackStub extends BinderStub {
    public final LocationSink holder;

    public LocationCallbackStub(LocationSink holder) {
        super("com.google.android.gms.location.ILocationCallback");
        this.holder = holder;
    }

    /**
     * Adds a completion listener built from this stub to the holder's task.
     */
    public final void registerListener() {
        LocationHolder result = (LocationHolder) holder;
        result.getTask().addOnCompleteListener(new TaskCompleteListener(this));
    }

    /**
     * Swaps the holder's config while holding the holder's lock. The old config's listener and
     * callback are set to null so they are no longer reachable through it. Passing the current
     * config returns early, so it is not detached.
     */
    public final void setLocation(ConnectionConfig location) {
        LocationHolder result = (LocationHolder) holder;
        synchronized (result) {
            ConnectionConfig connectionConfig = result.config;
            if (connectionConfig == location) {
                return;
            }
            connectionConfig.listener = null;
            connectionConfig.callback = null;
            result.config = location;
        }
    }
}
