/*
 * The constructor fixes the role of each instance: kind picks the activity-result branch, and
 * target is cast to whatever listener, activity or fragment that role needs, so a mismatched pair
 * fails with ClassCastException on first use. The insets handler pads the filter container and the
 * filter scroll view from baselines recorded once on the Listener. The result handler either
 * requests the camera permission or imports a picked photo, and setChecked drives the scooter
 * filter.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.FeedbackParkingActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;

// Shared callback: filter sheet insets, a fixed component, activity results of the
// parking feedback photo picker and QR scanner, and the scooter filter checkbox.
public final class ActivityResultHandler implements OnApplyWindowInsetsListener, ActivityResultCallback, Listener.CheckListener {
    public final int kind;
    public final Object target;

    public ActivityResultHandler(final int override, final Object lastOrEmpty) {
        this.kind = override;
        this.target = lastOrEmpty;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final Listener listener = (Listener)this.target;
        final Insets insets = windowInsetsCompat.getInsets(7);
        final int bottom = windowInsetsCompat.getInsets(8).bottom;
        final int bottom2 = insets.bottom;
        final View viewById = listener.binding.getRoot().findViewById(ViewIds.fl_filter);
        if (viewById != null) {
            int g;
            // Integer.MIN_VALUE marks a baseline that has not been recorded yet. The first
            // dispatch stores the view's own padding, so later dispatches add the inset to that
            // base instead of stacking it on padding that is already enlarged.
            if ((g = listener.filterPaddingBottom) == Integer.MIN_VALUE) {
                g = viewById.getPaddingBottom();
                listener.filterPaddingBottom = g;
            }
            // Only a positive bottom of the type-8 insets is added. For example, a baseline of 16
            // with a bottom of 300 gives 316, and a later bottom of 0 returns the padding to 16.
            final int n = g + ((bottom > 0) ? bottom : 0);
            if (viewById.getPaddingBottom() != n) {
                viewById.setPadding(viewById.getPaddingLeft(), viewById.getPaddingTop(), viewById.getPaddingRight(), n);
            }
        }
        final View viewById2 = listener.binding.getRoot().findViewById(ViewIds.filter_scroll);
        if (viewById2 != null) {
            int h;
            if ((h = listener.scrollPaddingBottom) == Integer.MIN_VALUE) {
                h = viewById2.getPaddingBottom();
                listener.scrollPaddingBottom = h;
            }
            int n2;
            // The scroll view takes the type-8 bottom when it is positive. Otherwise it takes the
            // type-7 bottom, but only when there is no fl_filter view; with fl_filter present it
            // falls back to its baseline. For example, with no fl_filter view, a baseline of 8
            // plus a type-7 bottom of 48 gives 56.
            if (bottom > 0) {
                n2 = bottom;
            }
            else if (viewById == null) {
                n2 = bottom2;
            }
            else {
                n2 = 0;
            }
            final int n3 = h + n2;
            if (viewById2.getPaddingBottom() != n3) {
                viewById2.setPadding(viewById2.getPaddingLeft(), viewById2.getPaddingTop(), viewById2.getPaddingRight(), n3);
            }
            if (viewById2 instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup)viewById2;
                // The first child gets n2 added to its own recorded baseline only when the scroll
                // view does not clip to its padding. An empty group is left alone.
                if (!viewGroup.getClipToPadding()) {
                    View child;
                    if (viewGroup.getChildCount() > 0) {
                        child = viewGroup.getChildAt(0);
                    }
                    else {
                        child = null;
                    }
                    if (child != null) {
                        int j;
                        if ((j = listener.childPaddingBottom) == Integer.MIN_VALUE) {
                            j = child.getPaddingBottom();
                            listener.childPaddingBottom = j;
                        }
                        final int n4 = j + n2;
                        if (child.getPaddingBottom() != n4) {
                            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), n4);
                        }
                    }
                }
            }
        }
        // The same insets are returned, not consumed, so dispatch continues with them intact.
        return windowInsetsCompat;
    }

    @Override
    public final void onActivityResult(Object intent) {
        final int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Every kind other than 2 lands here, and a camera permission request is launched
            // through the scanner activity's launcher whatever the result.
            default:
                final ParkingQRScannerActivity parkingQRScannerActivity = (ParkingQRScannerActivity) target;
                final ActivityResult result = (ActivityResult) intent;
                final int unsetValue = ParkingQRScannerActivity.UNSET_VALUE;
                parkingQRScannerActivity.cameraPermissionLauncher.launch("android.permission.CAMERA");
                break;
            case 2:
                final FeedbackParkingActivity feedbackParkingActivity = (FeedbackParkingActivity) target;
                final Uri uri = (Uri) intent;
                final int defaultState = FeedbackParkingActivity.NO_INDEX;
                // A null Uri, such as when the picker returns nothing, leaves the activity
                // untouched.
                if (uri != null) {
                    // The user_data directory is created when missing so the copy has a
                    // destination. The resize and the row refresh run only if the copy then exists
                    // there, so a failed copy adds no row.
                    if (!feedbackParkingActivity.photoStorage.exists("user_data", null)) {
                        feedbackParkingActivity.photoStorage.createUserDataDirectory();
                    }
                    final String fileName = FeedbackParkingActivity.createPhotoFileName();
                    feedbackParkingActivity.photoStorage.copyFromUri(uri, fileName);
                    if (feedbackParkingActivity.photoStorage.exists(fileName, "user_data")) {
                        AppUtilsKt.resizeAndRotateImage(1200, feedbackParkingActivity.photoStorage.getFile(fileName).getAbsolutePath(), true);
                        feedbackParkingActivity.refreshPhotoRows();
                    }
                    break;
                }
                break;
        }
    }

    // Shows the scooter options only while shared scooters are checked.
    @Override
    public void setChecked(boolean checked) {
        SharedVehiclesFilterFragment fragment = (SharedVehiclesFilterFragment) this.target;
        fragment.toggleTransportMode("SHARED_SCOOTER", checked);
        fragment.binding.scooterProviders.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
