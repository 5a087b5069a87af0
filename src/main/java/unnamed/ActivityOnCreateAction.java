/*
 * Defers an activity creation step: the activity and its two state bundles are held until execute
 * passes them to onHostAttached on the host's lifecycle delegate, and getPriority reports 0.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityOnCreateAction implements Callback2 {
    public final CallbackRegistry host;
    public final Activity activity;
    public final Bundle savedState;
    public final Bundle persistentState;

    public ActivityOnCreateAction(CallbackRegistry host, Activity activity, Bundle savedState, Bundle persistentState) {
        this.host = host;
        this.activity = activity;
        this.savedState = savedState;
        this.persistentState = persistentState;
    }

    @Override
    public final void execute() {
        // The delegate is read from the host when execute runs, not when the action is built.
        LifecycleDelegate lifecycleDelegate = this.host.lifecycleDelegate;
        Activity activity = this.activity;
        Bundle savedState = this.savedState;
        Bundle persistentState = this.persistentState;
        lifecycleDelegate.onHostAttached(activity, savedState, persistentState);
    }

    @Override
    public final int getPriority() {
        return 0;
    }
}
