/*
 * Builds the Bundle that saves a ComponentActivity's ActivityResultRegistry, read from its j_2
 * field. It stores the values and the key set of the registry's b, the entries of its d and a copy
 * of its g bundle, each under its own KEY_COMPONENT_ACTIVITY_ key. Each is copied into a new list
 * or Bundle, so later changes to the registry don't alter the saved state.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

public final class ActivityResultStateSaver implements SavedStateRegistry.b {

    public final ComponentActivity activity;

    public ActivityResultStateSaver(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override // androidx.savedstate.SavedStateRegistry.b
    public final Bundle a() {
        int ignored = ComponentActivity.v;
        Bundle bundle = new Bundle();
        ActivityResultRegistry activityResultRegistry = this.activity.j_2;
        // getClass() throws a NullPointerException here if j_2 is null, so no partial bundle is
        // built.
        activityResultRegistry.getClass();
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(activityResultRegistry.b.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(activityResultRegistry.b.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(activityResultRegistry.d));
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(activityResultRegistry.g));
        return bundle;
    }
}
