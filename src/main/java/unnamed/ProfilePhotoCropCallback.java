/*
 * This class serves two roles by casting owner. As an activity-result callback it handles a crop
 * result for AccountActivity, and as a Continuation2 it copies a Task's outcome to a TaskSetter.
 * In the crop path, a successful crop is copied to profile_photo.jpeg and uploaded through the
 * account API, with the reply handled by CallbackDispatcher4. Afterwards the photo storage is
 * tidied whatever the crop outcome.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.content.ContentResolver;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageView;

import cz.pelvedex.praguepublictransport.api.BackendApi;

import java.io.File;

// Receives the cropped profile photo: on success stores it and uploads it to the account,
// on a crop error other than a cancellation shows an error dialog.
public final class ProfilePhotoCropCallback implements ActivityResultCallback, Continuation2 {
    public final Object owner;

    public ProfilePhotoCropCallback(Object obj) {
        this.owner = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        AccountActivity accountActivity = (AccountActivity) this.owner;
        CropImageView.CropResult cropResult = (CropImageView.CropResult) obj;
        int i = AccountActivity.REQUEST_CODE;
        Exception e = cropResult.getError();
        if (e == null) {
            Uri uri = cropResult.getUriContent();
            accountActivity.photoStorage.copyFromUri(uri, "profile_photo.jpeg");
            File file = accountActivity.photoStorage.getFile("profile_photo.jpeg");
            try {
                if (!accountActivity.isFinishing()) {
                    // Once the activity is finishing, no progress dialog is shown, but the upload
                    // is still built and sent.
                    accountActivity.progressDialog = DialogFragmentHolder.showProgressDialog(accountActivity.getSupportFragmentManager(), accountActivity.progressDialog,
                            "BaseAccountPhotoUploadActivity.dialogLinearProgress",
                            "BaseAccountPhotoUploadActivity.dialogLinearProgress",
                            accountActivity.getString(R.string.account_photo_upload_progress_dialog), false);
                }
                ContentResolver contentResolver = accountActivity.getContentResolver();
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // its configured paths. The catch below logs it and reports the upload as failed.
                Uri uriForFile = FileProvider.getUriForFile(accountActivity, accountActivity.getPackageName() + ".provider", file);
                FileUploadBody fileUploadBody = new FileUploadBody(file, contentResolver.getType(uriForFile), accountActivity);
                BackendApi.buildRetrofit(accountActivity, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.AccountApi.class).editAccountPhoto(fileUploadBody).enqueue(new CallbackDispatcher4(0, accountActivity));
            } catch (IllegalArgumentException ex) {
                AppLogger.logError(ex);
                accountActivity.onPhotoUploadFailed();
            }
        } else if (!(e instanceof CropException.Cancellation)) {
            accountActivity.showAlertDialog(accountActivity.getString(R.string.dialog_error), accountActivity.getString(R.string.account_cropp_error_dialog_message), 728);
        }
        // This runs after success, error and cancellation alike. When profile_photo.jpeg exists in
        // user_data, the temp copy is deleted; otherwise profile_photo_temp.jpeg is renamed to
        // profile_photo.jpeg.
        if (accountActivity.photoStorage.exists("profile_photo.jpeg", "user_data")) {
            accountActivity.photoStorage.deleteTemp();
        } else {
            accountActivity.photoStorage.renameFile("profile_photo_temp.jpeg", "profile_photo.jpeg");
        }
    }

    @Override // unnamed.Continuation2
    public Object then(Task task) {
        TaskSetter source = (TaskSetter) this.owner;
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        return null;
    }
}
