package unnamed;

import com.canhub.cropper.CropImageContractOptions;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.canhub.cropper.CropImageOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;

/**
 * One adapter serves many callback interfaces, and each method casts target to a different type. A
 * method must only be called on an instance whose target has that type, or it throws
 * ClassCastException.
 */
public final class CallbackAdapter2
        implements SwipeRefreshLayout.OnRefreshListener,
                   OnCompleteListener,
                   BaseAdvancedFiltersActivity.CheckedChangeCallback,
                   Listener.CheckListener,
                   BasicErrorBottomDialog.ButtonClickListener,
                   DialogHelper.SelectionCallback,
                   ActivityResultCallback,
                   AnimationEndCallback {
    /**
     * Selects the branch in methods that serve more than one target type, such as onRefresh and
     * setChecked. The other methods ignore it.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEnd() {
        SearchFragment fragment = (SearchFragment)target;
        // Read before setFromPlace overwrites it. Otherwise both ends would become the old
        // destination instead of being swapped.
        PlaceObject fromPlace = fragment.fromPlace;
        fragment.setFromPlace(fragment.toPlace, fragment.activeColor, 17.0F);
        fragment.setToPlace(fromPlace, fragment.activeColor, 17.0F);
    }

    @Override
    public void onSelected(String s) {
        PaymentCardDetailActivity activity = (PaymentCardDetailActivity)target;
        int i = PaymentCardDetailActivity.DEFAULT_VALUE;
        activity.editedCard.setName(s);
        activity.binding.primaryLabel.setText(s);
    }

    @Override
    public void onActivityResult(Object obj) {
        RegisterAsIdentifierActivity activity = (RegisterAsIdentifierActivity)target;
        Uri uri = (Uri)obj;
        int i = RegisterAsIdentifierActivity.INITIAL_STATE;
        // A null result leaves the stored photo and the backup untouched.
        if (uri != null) {
            // Runs before save, which writes to the same file name.
            activity.backupProfilePhoto();
            activity.photoStorage.copyFromUri(uri, "profile_photo.jpeg");
            // Resizing and cropping happen only if the saved file is found under "user_data".
            // Otherwise the result ends here with no feedback.
            if (activity.photoStorage.exists("profile_photo.jpeg", "user_data")) {
                int size = 1920;
                String s = activity.photoStorage.getFile("profile_photo.jpeg").getAbsolutePath();
                AppUtilsKt.resizeAndRotateImage(
                        size,
                        s,
                        false);
                // The crop gets the same path that was resized in place, so it works on the
                // resized image.
                Uri uri1 = Uri.parse("file://" + activity.photoStorage.getFile(
                        "profile_photo.jpeg").getAbsolutePath());
                CropImageOptions createCropOptions = AppUtils.createCropOptions(activity);
                activity.cropImageLauncher.launch(new CropImageContractOptions(uri1, createCropOptions));
            }
        }
    }

    @Override
    public void onChoice(int i) {
        PassesBuyActivity activity = (PassesBuyActivity)target;
        int requestCode = PassesBuyActivity.defaultRequestCode;
        // Only choice 1 acts. Any other value keeps this activity open.
        if (i == 1) {
            IdentifierHelper.deviceIdReady = true;
            // Equals FLAG_ACTIVITY_CLEAR_TOP (0x04000000) | FLAG_ACTIVITY_SINGLE_TOP (0x20000000).
            int flags = 603979776;
            int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
            activity.startActivity((new Intent(activity, MainActivity.class)).putExtra(
                    "cz.pelvedex.praguepublictransport.BUNDLE_NEW_PASS_ID",
                    "-1").addFlags(flags));
            activity.finish();
        }
    }

    @Override
    public void onComplete(Task task) {
        LocationActivity activity = (LocationActivity)target;
        int i = LocationActivity.DEFAULT_FLAGS2;
        // Cleared on every completion, whatever the task's outcome.
        activity.updatesRunning = false;
    }

    @Override
    public void onRefresh() {
        // Kind 0 casts target to Refreshable. Every other kind casts it to
        // FindAlternativeFragment.
        switch (kind) {
            case 0: {
                ((RefreshableFragment)target).refresh();
                return;
            }
            default: {
                FindAlternativeFragment fragment = (FindAlternativeFragment)target;
                fragment.loadAlternatives(fragment.route, fragment.parkingSegment, fragment.searchParams);
            }
        }
    }

    @Override
    public void setChecked(boolean z) {
        // Kind 4 casts target to BindingHolder. Every other kind casts it to StopsFilterAdapter.
        switch (kind) {
            case 4: {
                BindingHolder viewHolder = (BindingHolder)target;
                viewHolder.parkingFilter.setAccessCharging(z);
                viewHolder.applyFilter(viewHolder.parkingFilter);
                return;
            }
            default: {
                StopsFilterAdapter adapter = (StopsFilterAdapter)target;
                StopsMapFilter filter = adapter.filter;
                filter.setShowStops(z);
                Listener listener = adapter.host.outer;
                // With no map fragment, the change is only stored in the filter object.
                if (listener.getMapFragment() != null) {
                    listener.getMapFragment().applyFilter(filter);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(boolean z) {
        MHDFilterActivity activity = (MHDFilterActivity)target;
        int i = MHDFilterActivity.DEFAULT_MODE;
        // Enabling forces switchAutoRenew on. Disabling leaves it as it is.
        if (z && !((RopidSwitchBinding) activity.binding).switchAutoRenew.switchView.isChecked()) {
            ((RopidSwitchBinding) activity.binding).switchAutoRenew.toggle();
        }
        activity.updateSwitchesEnabled(z);
        activity.changedFilters.setOnlyBarrierLess(z);
    }
}
