/*
 * Single callback object serving four interfaces, with its untyped target cast to a fixed type
 * inside each callback. onActivityResult branches on kind: 0 treats the result as a color pick
 * returned to CarDetailActivity, and any other value treats it as a permission result map for
 * ConnectionDetailFragment. onValueChanged writes the fuel consumption filter of an
 * OwnCarFilterActivity. onProgress writes the shared bike distance filter of a
 * SharedBikesFilterActivity. onSuccess moves an IptRouteSegmentDetailFragment's map camera to a
 * received location.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.location.Location;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedBikesFilterActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

import java.util.Map;

public final class CallbackDispatcher3 implements ActivityResultCallback, OnSuccessListener, PlusMinusLayout.ValueChangeListener, FloatListener {
    /**
     * Read only by onActivityResult: 0 selects the color-pick branch, and every other value
     * selects the location permission branch.
     */
    public final int kind;
    /**
     * Each callback casts this to a different fixed type, so it must match the interface the
     * object is registered as; a wrong type throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onValueChanged(float f) {
        BaseAdvancedFiltersActivity target = (OwnCarFilterActivity) this.target;
        int i = OwnCarFilterActivity.DEFAULT_MODE;
        // The slider value is stored on the activity's changedFilters as is, with no scaling.
        target.changedFilters.setOwnCarFuelConsumption(f);
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CarDetailActivity target = (CarDetailActivity) obj;
                ActivityResult activityResult = (ActivityResult) result;
                int i2 = CarDetailActivity.NONE;
                // A cancelled result or missing data leaves the car unchanged. A
                // missing extra falls back to car_red.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    // The picked color is read once and used for both the edited car and its
                    // preview circle, so the two stay equal.
                    int intExtra = activityResult.getData().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_COLOR", ContextCompat.getColor(target, ColorResources.car_red));
                    target.editedCar.setIntColor(intExtra);
                    target.binding.firstSettingView.setCircleDrawable(ParkingViewUtils.getCarBackground(target, intExtra, false));
                    return;
                }
                return;
            default:
                ConnectionDetailFragment target2 = (ConnectionDetailFragment) obj;
                Map map = (Map) result;
                // Permission counts as granted only when the map is non-empty and the fine
                // location entry is exactly Boolean.TRUE; a missing or null entry takes the denied
                // path.
                if (map.size() > 0 && Boolean.TRUE.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))) {
                    LocationActivity locationActivity = target2.mainActivity;
                    // mainActivity may be null, and then a grant starts no location updates.
                    if (locationActivity != null) {
                        locationActivity.startGettingLocation(target2, true);
                    }
                } else {
                    // On denial, location updates stop first, so they halt even when no dialog is
                    // shown.
                    LocationActivity locationActivity2 = target2.mainActivity;
                    if (locationActivity2 != null) {
                        locationActivity2.stopGettingLocation(target2);
                    }
                    // Clearing showPermissionDialog after attaching the dialog means later denials
                    // only stop updates until something sets the flag again.
                    if (target2.showPermissionDialog) {
                        MessageDialogFragment.MessageDialogBuilder newBuilder = MessageDialogFragment.newBuilder(target2.context, target2.getParentFragmentManager());
                        newBuilder.title = target2.getString(StringIds.dialog_permission_title);
                        newBuilder.message = target2.getString(StringIds.dialog_location_permission_msg);
                        newBuilder.positiveButton = target2.getString(StringIds.dialog_ok);
                        newBuilder.negativeButton = target2.getString(StringIds.dialog_settings_btn);
                        MessageDialogFragment.MessageDialogBuilder builder = (MessageDialogFragment.MessageDialogBuilder) newBuilder.setTarget(target2, 727);
                        ((BaseActivity) target2.getActivity()).attachDialog(builder);
                        target2.showPermissionDialog = false;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        IptRouteSegmentDetailFragment target = (IptRouteSegmentDetailFragment) this.target;
        Location location = (Location) result;
        // A hidden fragment or a null location leaves the camera where it is; otherwise the camera
        // centers on the fix at zoom 17.
        if (target.isVisible() && location != null) {
            target.mainActivity.moveCameraWithZoom(target.googleMap, new LatLng(location.getLatitude(), location.getLongitude()), 17.0f);
        }
    }

    @Override
    public void onProgress(float f) {
        BaseAdvancedFiltersActivity target = (SharedBikesFilterActivity) this.target;
        int i = SharedBikesFilterActivity.DEFAULT_MODE;
        // The progress value is multiplied by 1000 before it is stored, so 2.5 becomes 2500.0.
        target.changedFilters.setSharedBikesMaxDistance(f * 1000.0f);
    }
}
