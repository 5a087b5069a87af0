/*
 * Shared callback whose behaviour depends on the type code and the target object. As an
 * activity-result callback, type 1 reads the result as a permission map for a TrainFragment. Any
 * other type restarts location updates in a WhispererActivity. As a refresh listener it ignores
 * type and reloads the restrictions RSS feed for a RestrictionsFragment target. The target is cast
 * per case, so the type code must match the object passed in.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.api.PidApi;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.restriction.RestrictionRss;

import java.util.Map;

import retrofit2.Call;

public final class PermissionResultCallback implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final int type;
    public final Object target;

    public PermissionResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.type) {
            case 1:
                TrainFragment trainFragment = (TrainFragment) this.target;
                Map map = (Map) result;
                // Permission counts as denied when the map is empty or fine location does not map
                // to true. Denial stops location updates.
                if (map.size() <= 0 || !Boolean.TRUE.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))) {
                    LocationActivity locationActivity = trainFragment.mainActivity;
                    if (locationActivity != null) {
                        locationActivity.stopGettingLocation(trainFragment);
                    }
                    // isLoaded gates the explanation dialog: it is shown and the flag is cleared,
                    // so later denials skip the dialog while the flag stays false.
                    if (trainFragment.isLoaded) {
                        MessageDialogFragment.MessageDialogBuilder dialogConfig = MessageDialogFragment.newBuilder(trainFragment.context, trainFragment.getParentFragmentManager());
                        dialogConfig.title = trainFragment.getString(StringRes.dialog_permission_title);
                        dialogConfig.message = trainFragment.getString(StringRes.dialog_location_permission_msg);
                        dialogConfig.positiveButton = trainFragment.getString(StringRes.dialog_ok);
                        dialogConfig.negativeButton = trainFragment.getString(StringRes.dialog_settings_btn);
                        ((BaseActivity) trainFragment.getActivity()).attachDialog((MessageDialogFragment.MessageDialogBuilder) dialogConfig.withTarget(trainFragment, 727));
                        trainFragment.isLoaded = false;
                        return;
                    }
                    return;
                }
                // When permission is granted, location updates restart with true as the second
                // argument. Nothing happens if mainActivity is null.
                LocationActivity locationActivity2 = trainFragment.mainActivity;
                if (locationActivity2 != null) {
                    locationActivity2.startGettingLocation(trainFragment, true);
                    return;
                }
                return;
            default:
                // The ActivityResult is not inspected here. Location is requested again whatever
                // the result.
                WhispererActivity whispererActivity = (WhispererActivity) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                int index = WhispererActivity.DEFAULT_INDEX;
                whispererActivity.startGettingLocation(whispererActivity, true);
                return;
        }
    }

    @Override
    public void onRefresh() {
        RestrictionsFragment restrictionsFragment = (RestrictionsFragment) this.target;
        // Any earlier call still in flight is cancelled before the stored reference is replaced,
        // so the fragment only keeps a handle to the newest request.
        Call<RestrictionRss> call = restrictionsFragment.restrictionsCall;
        if (call != null) {
            call.cancel();
        }
        restrictionsFragment.restrictionsCall = PidApi.createPidRetrofit().create(PidApi.RestrictionsApi.class).getRestrictionsRss();
        restrictionsFragment.restrictionsCall.enqueue(new RestrictionsRssCallback(restrictionsFragment));
    }
}
