/*
 * Links one result callback, stored under a key in an ActivityResultRegistry, to the lifecycle of
 * its owner. On ON_START it puts the contract and callback pair into the registry's map e under
 * the key. It then delivers anything already waiting for that key in f or in bundle g. On ON_STOP
 * it removes the entry from e, and on ON_DESTROY it passes the key to the registry's f method.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public RegistryLifecycleObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Bundle bundle = activityResultRegistry.g;
        Map map = activityResultRegistry.e;
        LinkedHashMap linkedHashMap = activityResultRegistry.f;
        String key = this.key;
        ActivityResultCallback callback = this.callback;
        ActivityResultContract contract = this.contract;
        if (Lifecycle.Event.ON_START == event) {
            // The entry is registered before the checks below, so the callback is in place before
            // any waiting value is delivered.
            map.put(key, new ActivityResultRegistry.CallbackAndContract<>(contract, callback));
            // A value found in f is removed before the callback runs, so it is delivered once. It
            // goes to the callback as stored, without passing through the contract.
            if (linkedHashMap.containsKey(key)) {
                Object obj = linkedHashMap.get(key);
                linkedHashMap.remove(key);
                callback.onActivityResult(obj);
            }
            // A non-null value from zs.a is taken out of bundle g before delivery so a later
            // ON_START cannot deliver it again. Its two parts are then passed to contract.c, and
            // the callback gets that output.
            ActivityResult activityResult = (ActivityResult) zs.a(key, bundle);
            if (activityResult != null) {
                bundle.remove(key);
                callback.onActivityResult(contract.c(activityResult.b, activityResult.a));
                return;
            }
            return;
        }

        if (Lifecycle.Event.ON_STOP == event) {
            // Only the map entry is dropped; the key stays with the registry, and the next
            // ON_START puts the pair back.
            map.remove(key);
            return;
        }

        if (Lifecycle.Event.ON_DESTROY == event) {
            activityResultRegistry.f(key);
        }
    }
}
