/*
 * Runnable that calls ComponentActivity.t0 on the held activity and swallows two failures, each
 * matched by its exact message. One is an IllegalStateException raised after the instance state
 * was saved, and the other is a NullPointerException from a missing fragment host handler. Any
 * other exception of those types is rethrown unchanged.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityRestartRunnable implements Runnable {

    public final ComponentActivity activity;

    @Override
    public final void run() {
        try {
            ComponentActivity.t0(this.activity);
        } catch (IllegalStateException e) {
            if (!KotlinChecks.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                throw e;
            }
        } catch (NullPointerException e2) {
            if (!KotlinChecks.areEqual(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                throw e2;
            }
        }

    }

    public ActivityRestartRunnable(ComponentActivity activity) {
        this.activity = activity;
    }
}
