/*
 * Binder stub registered under the location status callback interface descriptor and holding a
 * TaskSetter.
 */
package unnamed;

public final class LocationStatusStub extends LocationStatusCallbackStub {
    public final TaskSetter callback;

    public LocationStatusStub(TaskSetter callback) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
        this.callback = callback;
    }

}
