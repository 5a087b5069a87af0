/*
 * Lifecycle observer that sets the saved state registry's f to true on ON_START and back to false
 * on ON_STOP; every other event leaves it unchanged. It has effect only once added to an owner's
 * lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateRegistryStarter implements LifecycleEventObserver {
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateRegistryStarter(SavedStateRegistry savedStateRegistry) {
        this.savedStateRegistry = savedStateRegistry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.savedStateRegistry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.savedStateRegistry.f = false;
        }
    }
}
