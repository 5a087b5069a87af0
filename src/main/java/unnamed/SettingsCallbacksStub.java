/*
 * Stub registered under the ISettingsCallbacks interface descriptor, holding a TaskSetter for its
 * callbacks.
 */
package unnamed;

public final class SettingsCallbacksStub extends LocationSettingsCallbackStub {
    public final TaskSetter callbacks;

    public SettingsCallbacksStub(TaskSetter callbacks) {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
        this.callbacks = callbacks;
    }
}
