/*
 * One class serves four callback interfaces, and each callback casts the held target to the type
 * it expects. An instance must therefore be built with the right owner for the interface it is
 * registered as; a wrong type fails with ClassCastException when the callback fires. Animation end
 * swaps a SearchFragment's via and destination places, an item click opens route detail for an
 * IptRoute, an activity result handles a cropped profile photo for RegisterAsIdentifierActivity,
 * and a check change updates a parking filter.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageView;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.io.File;

public final class MultiCallbackAdapter2 implements HeaderedListAdapter.OnItemClickListener, Listener.CheckListener, ActivityResultCallback, AnimationEndCallback {

    public final Object target;

    public MultiCallbackAdapter2(Object target) {
        this.target = target;
    }

    @Override
    public void onEnd() {
        SearchFragment searchFragment = (SearchFragment) this.target;
        // Kept in a local so the swap still has the old via place after setViaPlace has been
        // called with the destination.
        PlaceObject viaPlace = searchFragment.viaPlace;
        searchFragment.setViaPlace(searchFragment.toPlace, searchFragment.activeColor, 17.0f);
        searchFragment.setToPlace(viaPlace, searchFragment.activeColor, 17.0f);
    }

    @Override
    public void onItemClick(int position, Object object) {
        // Cast to IptResultsFragment, but used only through BaseBindingFragment's navigate; the
        // analytics event is logged before navigating.
        BaseBindingFragment baseBindingFragment = (IptResultsFragment) this.target;
        IptRoute iptRoute = (IptRoute) object;
        AnalyticsLogger.instance.logOriginEvent("route_detail", "ipt");
        baseBindingFragment.navigate(IptRouteDetailFragment.newInstance(null, iptRoute, "ipt", "TYPE_ROUTE_DETAIL"));
    }

    @Override
    public void onActivityResult(Object object) {
        RegisterAsIdentifierActivity registerActivity = (RegisterAsIdentifierActivity) this.target;
        CropImageView.CropResult cropResult = (CropImageView.CropResult) object;
        Exception error = cropResult.getError();
        // A null error means the crop succeeded and the cropped image is at its content uri.
        if (error == null) {
            Uri croppedUri = cropResult.getUriContent();
            // The cropped image is copied into storage as profile_photo.jpeg, then fetched back as
            // a File for upload.
            registerActivity.photoStorage.copyFromUri(croppedUri, "profile_photo.jpeg");
            File file = registerActivity.photoStorage.getFile("profile_photo.jpeg");
            try {
                // The progress dialog is shown only while the activity is not finishing; the
                // upload starts either way.
                if (!registerActivity.isFinishing()) {
                    registerActivity.progressDialog = DialogFragmentHolder.show(registerActivity.getSupportFragmentManager(),
                            registerActivity.progressDialog, "RegisterAsIdentifierActivity.dialogLinearProgress",
                            "RegisterAsIdentifierActivity.dialogLinearProgress",
                            registerActivity.getString(StringIds.account_photo_upload_progress_dialog), false);
                }
                ContentResolver contentResolver = registerActivity.getContentResolver();
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths; the catch below logs it and no upload is made.
                Uri uri = FileProvider.getUriForFile(registerActivity, registerActivity.getPackageName() + ".provider", file);
                // The MIME type comes from the content resolver for the provider uri and is sent
                // with the file.
                FileUploadBody requestBody = new FileUploadBody(file, contentResolver.getType(uri), registerActivity);
                RegisterAsIdentifierActivity activity = registerActivity.activityContext;
                AppState config = AppState.instance;
                // RegisterIdentifierCallback receives the outcome of the photo upload request.
                BackendApi.getClient(activity, config.location).create(BackendApi.AccountApi.class).editAccountPhoto(requestBody)
                        .enqueue(new RegisterIdentifierCallback(registerActivity));
            } catch (IllegalArgumentException e) {
                AppLogger.e(e);
            }
        } else if (!(error instanceof CropException.Cancellation)) {
            registerActivity.showAlertDialog(registerActivity.getString(StringIds.dialog_error),
                    registerActivity.getString(StringIds.account_cropp_error_dialog_message), 728);
        }
        // This cleanup runs after every result: if the stored photo exists, the temp file is
        // deleted; otherwise the temp photo is renamed back to profile_photo.jpeg.
        boolean photoExists = registerActivity.photoStorage.exists("profile_photo.jpeg", "user_data");
        PhotoFileStorage fileManager = registerActivity.photoStorage;
        if (photoExists) {
            fileManager.deleteTemp();
        } else {
            fileManager.renameFile("profile_photo_temp.jpeg", "profile_photo.jpeg");
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        BindingHolder owner = (BindingHolder) this.target;
        // The filter is set first so applyFilter saves the new state.
        owner.parkingFilter.setAccessDisabled(isChecked);
        owner.applyFilter(owner.parkingFilter);
    }
}
