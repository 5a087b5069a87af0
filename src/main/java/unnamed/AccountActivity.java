package unnamed;

import com.canhub.cropper.CropImageContractOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.canhub.cropper.CropImageContract;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;

import java.io.File;

import retrofit2.Call;

/**
 * The base of the screens that need the account's photo (buying a pass, moving a pass). The user
 * picks a photo (pickImageLauncher) or takes one (openCamera, after cameraPermissionLauncher), crops
 * it, and it is uploaded as the account's photo; the account is then loaded again (onAccountLoaded). A photo
 * that can't be used shows getInvalidPhotoDialogMessageRes; a usable one goes on with
 * onInvalidPhotoAction.
 */
public abstract class AccountActivity<T> extends BaseBindingActivity<T> implements FileUploadBody.ProgressListener,
        IdentifierSelectionFragment.IdentifierSelectionListener {
    public static final int DEFAULT_STATE = 0;
    /** The request code of this screen's photo dialogs. */
    public static final int REQUEST_CODE = 728;
    private static final int REQUEST_CAMERA = 201;
    private static final String DIALOG_PROGRESS = "BaseAccountPhotoUploadActivity.dialogLinearProgress";

    public PhotoFileStorage photoStorage;
    public ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    public ActivityResultLauncher<String> pickImageLauncher;
    public ActivityResultLauncher<String> cameraPermissionLauncher;
    public DialogFragmentHolder progressDialog;
    public Call<Account> accountCall;

    public abstract int getInvalidPhotoDialogMessageRes();

    public abstract Integer getTitleRes();

    public boolean isHomeEnabled() {
        return true;
    }

    /** What follows once the uploaded photo can be used. */
    public void onInvalidPhotoAction() {
    }

    public boolean hasPendingResult() {
        return false;
    }

    public void onIdentifierChosen(int identifierId) {
    }

    public void onIdentifierSelected(Identifier identifier) {
    }

    public void onContentReady() {
    }

    // IdentifierSelectionFragment, hosted by the pass purchase and the pass move, reports through these
    @Override
    public final void onPositionChanged(int identifierId) {
        onIdentifierChosen(identifierId);
    }

    @Override
    public final void onActionButtonClicked(Identifier identifier) {
        onIdentifierSelected(identifier);
    }

    @Override
    public boolean canSelectIdentifier(Identifier identifier) {
        return false;
    }

    @Override
    public final void onDismissRequested() {
        onContentReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoStorage = PhotoFileStorage.getInstance(this);
        cropImageLauncher = registerForActivityResult(new CropImageContract(), new ProfilePhotoCropCallback(this));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ControllerCallback(0, this));
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActionCallbackDispatcher(1, this));
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitleRes());
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (accountCall != null) {
            accountCall.cancel();
        }
        super.onDestroy();
    }

    /** Takes a photo into user_data, keeping the old one as profile_photo_temp.jpeg. */
    public void openCamera() {
        photoStorage.createUserDataDirectory();
        photoStorage.copyFile("profile_photo.jpeg", "profile_photo_temp.jpeg");
        File photoFile = photoStorage.getFile("profile_photo.jpeg");
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!hasCamera || !IntentHelper.openCameraForPhoto(this, null, photoFile)) {
            showAlertDialog(getString(R.string.dialog_error), getString(R.string.account_camera_not_supported), -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            File photoFile = photoStorage.getFile("profile_photo.jpeg");
            if (resultCode == RESULT_OK && photoFile.length() > 0) {
                AppUtilsKt.resizeAndRotateImage(1920, photoFile.getAbsolutePath(), false);
                cropImageLauncher.launch(new CropImageContractOptions(Uri.fromFile(photoFile), AppUtils.createCropOptions(this)));
            } else {
                photoStorage.renameFile("profile_photo_temp.jpeg", "profile_photo.jpeg");
            }
        }
    }

    public void showPermissionDialog(int titleRes, int messageRes, int requestCode) {
        showAlertDialog(getString(titleRes), getString(messageRes), requestCode);
    }

    public void showProgressDialog(String message) {
        progressDialog = DialogFragmentHolder.show(getSupportFragmentManager(), progressDialog, DIALOG_PROGRESS, DIALOG_PROGRESS, message, false);
    }

    /** Shown while a picked photo is copied and prepared for cropping. */
    public void showLoading() {
        showProgressDialog(getString(R.string.account_photo_upload_progress_dialog));
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** The photo upload's progress, in percent, on the progress dialog. */
    @Override
    public void onProgress(int percent) {
        if (progressDialog != null && progressDialog.progressDialog != null) {
            progressDialog.progressDialog.setProgress(percent);
        }
    }

    public void onPhotoNotSelected() {
        hideProgressDialog();
    }

    public void onPhotoUploadFailed() {
        hideProgressDialog();
        showAlertDialog(getString(R.string.dialog_error), getString(R.string.account_cropp_error_dialog_message), REQUEST_CODE);
    }

    public void showLoadError() {
        hideProgressDialog();
        showAlertDialog(getString(R.string.dialog_error), getString(R.string.err_connection_error_communication), REQUEST_CODE);
    }

    /** The account after the photo's upload; null when it could not be loaded. */
    public void onAccountLoaded(Account account) {
        hideProgressDialog();
        if (account == null) {
            showLoadError();
            return;
        }
        AppPreferences.instance.mergeAccount(account);
        if (account.isPhotoValidForRegistration()) {
            onInvalidPhotoAction();
        } else {
            showAlertDialog(getString(R.string.dialog_error), getString(getInvalidPhotoDialogMessageRes()), REQUEST_CODE);
        }
    }
}
