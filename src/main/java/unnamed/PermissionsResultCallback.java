package unnamed;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * The map's location permission answer: granted starts the location updates; refused stops them
 * and explains, with a button (request 727) to the app's system settings.
 */
public final class PermissionsResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final MapFragment fragment;

    public PermissionsResultCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        LocationActivity host = fragment.mapHost;
        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            if (host != null) {
                host.startGettingLocation(fragment, false);
            }
            return;
        }
        if (host != null) {
            host.stopGettingLocation(fragment);
        }
        if (fragment.isAdded()) {
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
            builder.title = fragment.getString(StringRes.dialog_permission_title);
            builder.message = fragment.getString(StringRes.dialog_location_permission_msg);
            builder.positiveButton = fragment.getString(StringRes.dialog_ok);
            builder.neutralButton = fragment.getString(StringRes.dialog_settings_btn);
            ((BaseActivity) fragment.getActivity()).attachDialog((MessageDialogFragment.MessageDialogBuilder) builder.setTarget(fragment, 727));
        }
    }
}
