/*
 * Passes a result that a contract produced synchronously to an ActivityResultRegistry, and runs
 * later as a Runnable. run looks up a string key for the request code in the registry's a map. If
 * no key is found, the result is dropped.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultDispatchTask implements Runnable {
    public final ActivityResultRegistry registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult pendingResult;

    public ActivityResultDispatchTask(ActivityResultRegistry registry, int i, ActivityResultContract.SynchronousResult pendingResult) {
        this.registry = registry;
        this.requestCode = i;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Object result = this.pendingResult.a;
        String str = (String) activityResultRegistry.a.get(this.requestCode);
        if (str == null) {
            return;
        }
        // The key then selects the entry in e. A registered callback is called only if the key can
        // be removed from d, so a key missing from d drops the result.
        ActivityResultRegistry.CallbackAndContract callbackAndContract = (ActivityResultRegistry.CallbackAndContract) activityResultRegistry.e.get(str);
        if ((callbackAndContract != null ? callbackAndContract.a : null) != null) {
            ActivityResultCallback callback = callbackAndContract.a;
            callback.getClass();
            if (activityResultRegistry.d.remove(str)) {
                callback.onActivityResult(result);
                return;
            }
            return;
        }
        // With no callback, the key is removed from g and the result is stored in f under that
        // key, replacing any earlier value for it.
        activityResultRegistry.g.remove(str);
        activityResultRegistry.f.put(str, result);
    }
}
