/*
 * Casts owner to AdvancedOptionsActivity and payload to a launcher, then launches the filter
 * screen with the activity's initial and current filters.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedScootersFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

/**
 * Kind 0: the shared scooters row of AdvancedOptionsActivity opens its filter screen through the
 * activity's launcher (the payload), as the other rows open theirs.
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * Stored with the other fields, but onClick reads no kind, so every instance behaves as kind
     * 0.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public SettingClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        AdvancedOptionsActivity activity = (AdvancedOptionsActivity) this.owner;
        ActivityResultLauncher launcher = (ActivityResultLauncher) this.payload;
        // The intent carries initialFilters and currentFilters as they are at the tap; the result
        // goes to whatever callback the launcher was registered with.
        launcher.launch(BaseAdvancedFiltersActivity.createIntent(activity, SharedScootersFilterActivity.class, activity.initialFilters, activity.currentFilters));
    }
}
