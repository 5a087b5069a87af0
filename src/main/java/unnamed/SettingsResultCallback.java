package unnamed;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

/** Back from the app's system settings: location updates start again for the train detail. */
public final class SettingsResultCallback implements ActivityResultCallback {
    public final TrainFragment fragment;

    public SettingsResultCallback(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (fragment.mainActivity != null) {
            fragment.mainActivity.startGettingLocation(fragment, true);
        }
    }
}
