/*
 * Handles the result of the scanner's camera permission launcher. On a grant it resumes the
 * barcode view and returns. Otherwise it builds a settings dialog through the activity's fragment
 * manager and shows it.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;

/**
 * Answer to the scanner's camera permission request: a grant starts the camera, a refusal offers
 * the app's system settings (request code 734, handled by onPositiveButtonClicked).
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {
    public final ParkingQRScannerActivity activity;

    public CameraPermissionCallback(ParkingQRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        // Boolean.TRUE.equals counts a null result as a refusal instead of throwing on unboxing.
        if (Boolean.TRUE.equals(granted)) {
            activity.binding.barcodeView.resume();
            return;
        }
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, activity.getSupportFragmentManager());
        builder.title = activity.getString(StringRes.account_camera_permissions_title);
        builder.message = activity.getString(StringRes.account_camera_permissions_message);
        builder.positiveButton = activity.getString(StringRes.dialog_settings_btn);
        builder.negativeButton = activity.getString(StringRes.dialog_cancel);
        // This code identifies the dialog when its buttons answer, so it must agree with the value
        // onPositiveButtonClicked compares against.
        builder.requestCode = 734;
        builder.show();
    }
}
