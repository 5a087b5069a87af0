/*
 * Supplies saved state by calling C0 on the support fragment manager until it returns false, then
 * passing ON_STOP to x.f, and always returning an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public final class FragmentSavedStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final androidx.fragment.app.m fragmentManager;

    public FragmentSavedStateProvider(androidx.fragment.app.m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Bundle saveState() {
        int i = androidx.fragment.app.m.C;
        // Keep calling until it reports no more work
        do {
        } while (androidx.fragment.app.m.C0(this.fragmentManager.getSupportFragmentManager()));
        // Runs only after the loop ends, so ON_STOP follows the last C0 call.
        this.fragmentManager.x.f(Lifecycle.Event.ON_STOP);
        return new Bundle();
    }

}
