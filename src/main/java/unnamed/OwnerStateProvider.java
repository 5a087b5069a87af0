/*
 * Saves the owner's state holder into a new Bundle whenever the saved-state registry asks this
 * provider for its state.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class OwnerStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final ComponentHost owner;

    public OwnerStateProvider(ComponentHost owner) {
        this.owner = owner;
    }

    @Override
    public Bundle saveState() {
        Bundle state = new Bundle();
        this.owner.getStateHolder().saveTo(state);
        return state;
    }
}
