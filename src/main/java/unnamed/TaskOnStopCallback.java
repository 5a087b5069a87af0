/*
 * Per-activity lifecycle callback that holds completion listeners weakly and notifies them in h().
 * getOrCreate locks the activity's host, looks the callback up under the key TaskOnStopCallback,
 * and builds one only if none is found. The constructor registers the new instance, so later calls
 * return the same one. addCallback and h() share the pendingCallbacks lock.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TaskOnStopCallback extends LifecycleCallback {
    public final ArrayList pendingCallbacks = new ArrayList<>();

    public TaskOnStopCallback(LifecycleCallbackHost host) {
        super(host);
        host.registerCallback("TaskOnStopCallback", this);
    }

    public static TaskOnStopCallback getOrCreate(Activity activity) {
        LifecycleCallbackHost host = LifecycleCallback.getFragment(activity);
        TaskOnStopCallback taskOnStopCallback;
        synchronized (host) {
            taskOnStopCallback = (TaskOnStopCallback) host.getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (taskOnStopCallback == null) {
                taskOnStopCallback = new TaskOnStopCallback(host);
            }
        }
        return taskOnStopCallback;
    }

    @Override
    public final void h() {
        // Each listener still reachable gets onComplete() once and collected ones are skipped. The
        // list is then emptied, so listeners added afterwards wait for the next h().
        synchronized (this.pendingCallbacks) {
            for (WeakReference reference : (ArrayList<WeakReference>) this.pendingCallbacks) {
                CompletionListener completionListener = (CompletionListener) reference.get();
                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }
            this.pendingCallbacks.clear();
        }
    }

    public final void addCallback(final CompletionListener completionListener) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(new WeakReference(completionListener));
        }
    }
}
