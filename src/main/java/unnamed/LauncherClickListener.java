package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.activity.SavedPlacesActivity;

/**
 * The whisperer's saved-places option (kind 4): opens the saved places through the given launcher,
 * whose result handler returns the picked place.
 */
public final class LauncherClickListener implements View.OnClickListener {
    public final int kind;
    public final WhispererActivity activity;
    public final ActivityResultLauncher<Intent> launcher;

    public LauncherClickListener(int kind, WhispererActivity activity, ActivityResultLauncher<Intent> launcher) {
        this.kind = kind;
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        launcher.launch(new Intent(activity, SavedPlacesActivity.class));
    }
}
