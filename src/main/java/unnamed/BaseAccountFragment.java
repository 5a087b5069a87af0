/*
 * Shared base for account screens. It keeps the signed-in account, its settings and a parking user
 * in fields, reads them from AppPreferences and refreshes them with backend calls, then reports
 * changes to subclasses through the abstract hooks. Showing the screen or creating its view
 * registers the fragment as the host activity's helper and starts the loads. Hiding it cancels the
 * stored calls and the cards task. The profile photo goes from camera or picker, through the crop
 * screen, to an upload and then an account reload, with a temp backup that is restored on cancel.
 * Dialogs report back by request code: 724 for notifications, 725 for sign-in, 737 and 738 for
 * identifier errors.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import com.canhub.cropper.CropImageContractOptions;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.firebase.PushTokenManager;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.IdentifierRegistration;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base class for account fragments.
 */
public abstract class BaseAccountFragment<T extends ViewDataBinding> extends ToolbarFragment<T>
        implements FileUploadBody.ProgressListener, DialogResultListener, DialogNegativeListener, DialogCancelListener {

    /**
     * Set in onAttach only when the host context implements the interface, otherwise it stays
     * null, so each use is null-checked.
     */
    public AccountChangeListener accountListener;
    public NavigationListener navigationListener;

    /**
     * Reread from AppPreferences after every load, save or logout rather than taken straight from
     * a response, so the screen shows what the preference merges produced.
     */
    public Account account;
    /**
     * Follows account.getSettings(), but is left as it was when the reread account is null.
     */
    public AccountSettings settings;
    public ParkingUser parkingUser;
    public PhotoFileStorage imageStore;
    /**
     * Recovered in onViewCreated by its tag, so a progress dialog that survived fragment
     * recreation can still be dismissed.
     */
    public DialogFragmentHolder progressDialog;
    /**
     * Receives upload percentages in onProgress. It is only looked up by tag in onViewCreated and
     * never created here.
     */
    public ProgressDialogFragment resultFragment;

    public ActivityResultLauncher<Intent> profileEditLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;
    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<Intent> identifierLauncher;

    public ActivityResultLauncher<CropImageContractOptions> cropLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> pickPhotoLauncher;

    /**
     * Passed to openNotificationSettings when the positive button of a dialog with code 724 is
     * clicked. Nothing in this class assigns it.
     */
    public String pendingType;

    /**
     * Calls are kept so each can be cancelled before a replacement starts and when the screen is
     * hidden. The callbacks ignore failures caused by that cancel through isCanceled().
     */
    public Call<Account> accountCall;
    public Call<AccountSettings> settingsCall;
    public Call<IdentifierRegistration> identifierCall;
    public Call<BaseParkingResponse<ParkingUser>> parkingUserCall;
    public Call<BaseParkingResponse<Void>> parkingUpdateCall;
    /**
     * Cancelled in onScreenHidden. This class never starts it.
     */
    public FavoriteCardsUpdateTask cardsTask;

    @CallSuper
    @Override
    public void onScreenHidden() {
        // The reverse of onScreenShown: the helper reference is cleared only on the activity type
        // that holds it.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dialogHelper = null;
        } else if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).profileHelper = null;
        }
        if (accountListener != null) accountListener.hideFab();
        cancelAccountCall();
        if (settingsCall != null) settingsCall.cancel();
        if (identifierCall != null) identifierCall.cancel();
        if (parkingUserCall != null) parkingUserCall.cancel();
        if (parkingUpdateCall != null) parkingUpdateCall.cancel();
        if (cardsTask != null) cardsTask.cancel(true);
        // Drops the cached account photo so the next display fetches it again.
        Picasso.get().invalidate(BackendApi.getAccountPhotoUrl());
    }

    @CallSuper
    @Override
    public void onScreenShown() {
        // Registers this fragment as the helper on whichever of the two activities hosts it, then
        // reloads data. super runs last.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dialogHelper = this;
        } else if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).profileHelper = this;
        }
        // false is passed on as saveSettings to the optional Retrofit builder.
        loadAccount(false);
        if (shouldLoadParkingUser()) {
            loadParkingUser();
        }
        super.onScreenShown();
    }

    /**
     * Checked both in onScreenShown and in onViewCreated to decide whether loadParkingUser runs.
     */
    public abstract boolean shouldLoadParkingUser();

    /**
     * Override this method to implement onAccountChanged logic in child classes.
     */
    public abstract void onAccountChanged();

    /**
     * Override this method to implement onParkingUserChanged logic in child classes.
     */
    public abstract void onParkingUserChanged();

    @MainThread
    public abstract void onDataRefreshed();

    public abstract void refreshContent();

    /**
     * Starts camera.
     */
    public final void openCamera() {
        // Without camera permission it asks with request code 100 and stops.
        // onRequestPermissionsResult calls openCamera again once the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            return;
        }

        // Backs up the current photo before the camera writes over profile_photo.jpeg.
        prepareProfilePhoto();
        // File path to save the image taken by camera intent.
        File savedFile = imageStore.getFile("user_data", "profile_photo.jpeg");

        Context context = this.context;
        // The error dialog appears when there is no context, the device reports no camera, or
        // IntentHelper returns false because the camera intent could not be opened.
        if (!(context != null && context.getPackageManager().hasSystemFeature("android.hardware.camera.any"))
                || !IntentHelper.openCameraForPhoto(this.context, this, savedFile)) {
            // Show error dialog that camera is not supported.
            ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.dialog_error), getString(R.string.account_camera_not_supported), -1);
        }
    }

    /**
     * Backs up existing profile photo in case the user cancels after taking new photo.
     */
    public final void prepareProfilePhoto() {
        // An existing photo is renamed to profile_photo_temp.jpeg. The 201 branch of
        // onActivityResult renames it back on cancel, and the crop callback deletes the temp on
        // failure. With no photo, this only makes sure the user_data directory exists.
        if (imageStore.exists("profile_photo.jpeg", "user_data")) {
            imageStore.renameFile("profile_photo.jpeg", "profile_photo_temp.jpeg");
        } else if (!imageStore.exists("user_data", null)) {
            imageStore.createUserDataDirectory();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 comes from openCamera. If the CAMERA entry was granted the camera opens again.
        // Any other outcome, including empty results from an interrupted request, shows the
        // permissions dialog.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                openCamera();
                                return;
                            }
                        }
                    }
                }
                ((BaseActivity) getActivity()).showDialog(R.string.account_camera_permissions_title, R.string.account_camera_permissions_message, -1);
                break;
        }
    }

    @Override
    public void onIndexChanged(int requestCode) {
        // 724 is the code of both notification dialogs, so returning from them refreshes the
        // content.
        switch (requestCode) {
            case 724:
                refreshContent();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProgress(int percentage) {
        // Called by the FileUploadBody that uploadPhoto builds with this fragment as listener.
        // Progress is dropped when no result dialog is attached.
        if (resultFragment != null) {
            resultFragment.setProgressValue(percentage);
        }
    }

    /**
     * Shows dialog informing the user that they are not signed in.
     */
    public final void showSignInRequired() {
        // The dialog targets this fragment with code 725, and its positive button opens the login
        // screen in onPositiveButtonClicked.
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
        builder.title = getString(R.string.settings_not_sign_in_dialog_title);
        builder.message = getString(R.string.settings_not_sign_in_dialog_message);
        builder.positiveButton = getString(R.string.account_login);
        builder.negativeButton = getString(R.string.dialog_back);
        ((BaseActivity) getActivity()).attachDialog(builder.withTarget(this, 725));
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is captured as listener only for the interfaces it implements. The
        // method is final, so subclasses cannot skip this.
        if (context instanceof AccountChangeListener) {
            this.accountListener = (AccountChangeListener) context;
        }
        if (context instanceof NavigationListener) {
            this.navigationListener = (NavigationListener) context;
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every photo method uses imageStore, so it must be set before any of them runs.
        imageStore = PhotoFileStorage.getInstance(context);

        // Launchers are registered here, while the fragment is being created, because registering
        // later in the lifecycle throws. The profile edit result only rereads the account on
        // RESULT_OK.
        profileEditLauncher = registerForActivityResult(new PlacePickerContract(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        account = AppPreferences.getInstance().getAccount();
                        onAccountChanged();
                    }
                }
        );

        // Every gallery result, cancel included, goes to the 201 branch, which restores the backup
        // when the result is not OK.
        galleryLauncher = registerForActivityResult(new PlacePickerContract(),
                result -> onActivityResult(201, result.getResultCode(), result.getData())
        );

        // Only a successful login continues, through code 918, to creating an "inkarta"
        // identifier.
        loginLauncher = registerForActivityResult(new PlacePickerContract(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onActivityResult(918, result.getResultCode(), result.getData());
                    }
                }
        );

        identifierLauncher = registerForActivityResult(new PlacePickerContract(),
                result -> {
                    // A successful result continues through code 919 to creating a "litacka"
                    // identifier.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onActivityResult(919, result.getResultCode(), result.getData());
                    }
                }
        );

        cropLauncher = registerForActivityResult(new CropImageContract(),
                result -> {
                    // A failed or cancelled crop deletes the temp backup; a cropped photo is uploaded.
                    if (!result.isSuccessful()) {
                        imageStore.deleteTemp();
                    } else {
                        uploadPhoto(result.getUriContent());
                    }
                }
        );

        pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                result -> {
                    // The picker returns null when nothing was chosen. Otherwise the chosen image
                    // goes straight to the crop screen.
                    if (result != null) {
                        cropLauncher.launch(new CropImageContractOptions(result, AppUtils.createCropOptions(context)));
                    }
                });
    }

    @Override
    public final void onDestroy() {
        // Runs the hide logic so stored calls are cancelled and the activity's helper reference is
        // cleared before destruction.
        onScreenHidden();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 201 is the camera or gallery result. On OK the saved photo is resized and rotated
        // with the 1920 argument, then sent to cropping.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageStore.exists("profile_photo.jpeg", "user_data")) {
                    File file = imageStore.getFile("profile_photo.jpeg");
                    AppUtilsKt.resizeAndRotateImage(1920, file.getAbsolutePath(), false);
                    Uri uri = Uri.fromFile(file);
                    CropImageOptions options = AppUtils.createCropOptions(context);
                    cropLauncher.launch(new CropImageContractOptions(uri, options));
                }
            } else {
                // Restore the backed up photo.
                imageStore.renameFile("profile_photo_temp.jpeg", "profile_photo.jpeg");
                // File.length() is 0 for a missing file too, so an empty or absent restored photo
                // also deletes the temp.
                if (imageStore.getFile("profile_photo.jpeg").length() < 1L) {
                    imageStore.deleteTemp();
                }
            }
        } else if (requestCode == 918) {
            // Login may have changed the stored account, so it is reread before createIdentifier
            // checks it.
            account = AppPreferences.getInstance().getAccount();
            createIdentifier("inkarta");
        } else if (requestCode == 919) {
            account = AppPreferences.getInstance().getAccount();
            createIdentifier("litacka");
        }
    }

    /**
     * Loads user account.
     */
    public final void loadAccount(boolean saveSettings) {
        // Both the previous request and the unique background account work are cancelled, so only
        // this request updates the account.
        cancelAccountCall();
        WorkManager.getInstance(context).cancelUniqueWork("cz.pelvedex.praguepublictransport.AccountWorker");
        Context context = this.context;
        Location location = AppState.instance.location;

        Call<Account> accountCall = BackendApi.createOptionalRetrofit(context, location, saveSettings)
                .create(BackendApi.AccountApi.class)
                .getAccount();
        this.accountCall = accountCall;
        accountCall.enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                // Late responses for a hidden fragment are dropped. A non-success response has a
                // null body, which onAccountLoaded treats as keeping the stored account.
                if (isVisible()) {
                    onAccountLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // Failures caused by cancelAccountCall are ignored. Other failures are logged and
                // handled like an empty response, so the screen still refreshes from stored data.
                if (isVisible() && !call.isCanceled()) {
                    AppLogger.logError(t);
                    onAccountLoaded(null);
                }
            }
        });
    }

    /** Uploads the cropped photo as the account's photo (onProgress shows how far), then loads the account again. */
    public final void uploadPhoto(Uri cropped) {
        // The crop result overwrites profile_photo.jpeg, and that file is what gets uploaded.
        // Success and failure both dismiss the dialog and reload the account; neither checks
        // visibility.
        imageStore.copyFromUri(cropped, "profile_photo.jpeg");
        showProgressDialog(getString(R.string.account_photo_upload_progress_dialog));
        BackendApi.createOptionalRetrofit(context, AppState.instance.location, false).create(BackendApi.AccountApi.class)
                .editAccountPhoto(new FileUploadBody(imageStore.getFile("profile_photo.jpeg"), "image/jpeg", this))
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        dismissProgressDialog();
                        // The photo URL stays the same, so the cached image is dropped to show the
                        // new upload.
                        Picasso.get().invalidate(BackendApi.getAccountPhotoUrl());
                        loadAccount(false);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        dismissProgressDialog();
                        AppLogger.logError(t);
                        loadAccount(false);
                    }
                });
    }

    public final void cancelAccountCall() {
        if (accountCall != null) {
            accountCall.cancel();
        }
    }

    public final void onAccountLoaded(Account acc) {
        // A null account (failed or empty load) skips the merge, but the stored account is still
        // reread, the header refreshed and onAccountChanged called.
        if (acc != null) {
            AccountSettings sett = acc.getSettings();
            AccountSettings actual = account != null ? account.getSettings() : null;
            // The incoming settings are merged into the settings object already held, and that
            // merged object replaces the response's settings before the account is merged into
            // preferences.
            if (actual != null && sett != null) {
                actual.merge(sett);
                acc.setSettings(actual);
            }
            AppPreferences.getInstance().mergeAccount(acc);
            updateToolbar();
        }
        account = AppPreferences.getInstance().getAccount();
        if (account != null) settings = account.getSettings();
        if (navigationListener != null) navigationListener.refreshHeader();
        onAccountChanged();
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            // Allowing state loss lets late callbacks dismiss the dialog after the activity saved
            // its state without throwing.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public final void loadParkingUser() {
        // Cancels the previous request and the unique parking user background work before starting
        // a new request. AccountParkingUserCallback handles the result.
        if (parkingUserCall != null) {
            parkingUserCall.cancel();
        }
        WorkManager.getInstance(context).cancelUniqueWork("cz.pelvedex.praguepublictransport.ParkingUserWorker");
        ParkingApi.getInstance();
        Retrofit retrofit = ParkingApi.getRetrofit(context);
        parkingUserCall = retrofit.create(ParkingApi.ProfileApi.class).getUser();
        parkingUserCall.enqueue(new AccountParkingUserCallback(this, retrofit));
    }

    public final void onParkingUserLoaded(ParkingUser user, boolean merge) {
        // With merge set, the incoming user is merged into the held one and saved, or saved as is
        // when none is held. Without merge, or when both are null, preferences are only reread.
        if (merge) {
            if (parkingUser != null) {
                parkingUser.merge(user);
                AppPreferences.getInstance().saveParkingUser(parkingUser);
            } else if (user != null) {
                AppPreferences.getInstance().saveParkingUser(user);
            }
        }
        // onParkingUserChanged always runs, even when nothing was saved.
        parkingUser = AppPreferences.getInstance().getParkingUser();
        onParkingUserChanged();
    }

    public final void updateAccountSettings(JsonObject jsonObject, boolean isLogin, boolean refreshAfterSave) {
        // Only one settings save is in flight. A newer call cancels the older one, whose failure
        // the callback can then ignore.
        if (settingsCall != null) {
            settingsCall.cancel();
        }
        Call<AccountSettings> call =
                BackendApi.buildRetrofit(context, AppState.instance.location, "", "",
                        false, false, isLogin, true)
                .create(BackendApi.AccountApi.class)
                .editAccountSettings(jsonObject);
        settingsCall = call;
        // The callback gets refreshAfterSave so onSettingsSaved can decide whether to reschedule
        // alarms.
        call.enqueue(new AccountSettingsCallback(this, refreshAfterSave));
    }

    public final void onSettingsSaved(@Nullable AccountSettings settings, boolean refreshAfterSave) {
        // A null settings result leaves the stored account untouched, but the fields are still
        // reread and the content refreshed.
        dismissProgressDialog();
        Account account = AppPreferences.getInstance().getAccount();
        if (account != null && settings != null && account.getSettings() != null) {
            account.getSettings().merge(settings);
            AppPreferences.getInstance().mergeAccount(account);
        }
        this.account = AppPreferences.getInstance().getAccount();
        if (this.account != null) {
            this.settings = this.account.getSettings();
        }
        // Alarms are cleared and then rebuilt from the updated settings only when the caller asked
        // for it.
        if (refreshAfterSave) {
            AlarmScheduler scheduler = AlarmScheduler.getInstance();
            scheduler.clearAlarms();
            scheduler.refresh();
        }
        refreshContent();
    }

    public final void resetAccountState() {
        // Cancels the account, settings and identifier calls, but not the parking calls, so late
        // responses cannot overwrite state the caller is about to change.
        cancelAccountCall();
        if (settingsCall != null) {
            settingsCall.cancel();
        }
        if (identifierCall != null) {
            identifierCall.cancel();
        }
        account = AppPreferences.getInstance().getAccount();
    }

    public final void showProgressDialog(String message) {
        // Nothing is shown when the fragment is not visible. The existing holder is passed in so a
        // dialog already on screen can be reused.
        if (isVisible()) {
            progressDialog = DialogFragmentHolder.showProgress(getParentFragmentManager(), progressDialog,
                    "BaseSettingsFragment.dialogProgress", "BaseSettingsFragment.dialogProgress",
                    message, false);
        }
    }

    public final void logOut() {
        resetAccountState();
        Picasso.get().invalidate(BackendApi.getAccountPhotoUrl());
        // The push token manager instance is created here first if it does not exist, so
        // unregistering has an instance to work with.
        if (PushTokenManager.instance == null) {
            PushTokenManager.instance = new PushTokenManager();
        }
        PushTokenManager.unregisterPushToken(context);
        // Clearing the session comes before the account is reread, so the fields reflect the
        // signed-out state.
        AppPreferences.getInstance().clearUserSession();
        TicketsManager.instance.stopBackgroundWork();
        CacheManager.instance.clearCache();
        // After the session and cache are cleared, the parking user worker is scheduled again.
        ParkingViewUtils.scheduleParkingUserWorker(context);
        account = AppPreferences.getInstance().getAccount();
        updateToolbar();
        startActivity(LoginActivity.newIntent(context, null, false));
    }

    /**
     * Requests a new identifier of the given type and opens its gateway page.
     */
    public final void createIdentifier(String type) {
        // "bpk" skips the account check. Any other type needs an account that can order passes,
        // otherwise an error dialog opens with code 737 for "inkarta" and 738 for anything else.
        // For example, "litacka" with no account gives the dialog titled with the litacka option
        // name and code 738.
        if (!"bpk".equals(type)) {
            Account account = this.account;
            if (account == null || !account.canOrderPasses()) {
                String identifierName = getString("inkarta".equals(type) ? R.string.passes_fab_option_add_inkarta
                        : R.string.passes_fab_option_add_litacka);
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
                builder.title = getString(R.string.identifier_create_new_error_dialog_title, identifierName);
                builder.message = getString(R.string.identifier_create_new_error_dialog_msg);
                builder.positiveButton = getString(R.string.identifier_personalization_error_dialog_profile_btn);
                builder.negativeButton = getString(R.string.dialog_cancel);
                ((BaseActivity) getActivity()).attachDialog(builder.withTarget(this, "inkarta".equals(type) ? 737 : 738));
                return;
            }
        }
        if (identifierCall != null) {
            identifierCall.cancel();
        }
        // The progress dialog is dismissed either when a response arrives or when a failure that
        // is not a cancel arrives.
        showProgressDialog(getString(R.string.identifier_progress_dialog));
        BackendApi.IdentifiersApi api = BackendApi.createRetrofit(context, AppState.instance.location)
                .create(BackendApi.IdentifiersApi.class);
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        identifierCall = api.createIdentifier(body);
        identifierCall.enqueue(new Callback<IdentifierRegistration>() {
            @Override
            public void onResponse(Call<IdentifierRegistration> call, Response<IdentifierRegistration> response) {
                if (isVisible()) {
                    dismissProgressDialog();
                    IdentifierRegistration registration = response.body();
                    // The gateway URL is opened when present. The error dialog appears only when
                    // opening it fails, while an empty body or URL just closes the progress
                    // dialog.
                    if (registration != null && !TextUtils.isEmpty(registration.getGtwUrl())
                            && !IptMapUtils.openUrl(context, registration.getGtwUrl())) {
                        ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.dialog_error), getString(R.string.err_unknown_error), -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<IdentifierRegistration> call, Throwable t) {
                if (isVisible() && !call.isCanceled()) {
                    AppLogger.logError(t);
                    dismissProgressDialog();
                }
            }
        });
    }

    public final void openProfileEdit() {
        // Pending calls are cancelled first so their responses cannot overwrite the account while
        // the edit screen is open.
        resetAccountState();
        profileEditLauncher.launch(new Intent(context, ProfileEditActivity.class));
    }

    /**
     * Handler for photo options.
     */
    public void onPhotoOptionNone() {
    }

    /**
     * Show photo status dialog.
     */
    public final void showPhotoOptions(boolean showEdit) {
        // account must be non-null here. Retake opens the image-only picker, report opens the
        // camera, details calls the onPhotoOptionNone hook, and close does nothing.
        PhotoStatusBottomSheet photoDialog = PhotoStatusBottomSheet.newInstance(account.getPhotoStatus(), account.getPhotoRejectReason(), showEdit);
        photoDialog.listener = new PhotoStatusBottomSheet.Listener() {
            @Override
            public void onRetake() {
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                pickPhotoLauncher.launch(request);
            }

            @Override
            public void onReport() {
                openCamera();
            }

            @Override
            public void onDetails() {
                onPhotoOptionNone();
            }

            @Override
            public void onClose() {
            }
        };
        photoDialog.show(getChildFragmentManager(), PhotoStatusBottomSheet.TAG);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // 725 comes from the sign-in dialog and 724 from the notification dialogs. Other codes,
        // such as 737 and 738, do nothing here.
        switch (requestCode) {
            case 725:
                startActivity(LoginActivity.newIntent(context, null, false));
                break;
            case 724:
                AppUtils.openNotificationSettings(context, pendingType);
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Cancelling a notification dialog refreshes the content, just as returning from settings
        // does.
        if (requestCode != 724) return;
        refreshContent();
    }

    /**
     * Shows dialog telling the user that notifications are disabled in settings.
     */
    public final void showNotificationDisabled() {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
        builder.title = getString(R.string.account_notification_disabled_title);
        builder.message = getString(R.string.account_notification_disabled_message);
        builder.positiveButton = getString(R.string.account_notification_positive_btn);
        builder.negativeButton = getString(R.string.account_notification_channel_negative_btn);
        ((BaseActivity) getActivity()).attachDialog(builder.withTarget(this, 724));
    }

    /**
     * Shows dialog telling the user that particular channel is disabled.
     */
    @SuppressLint("InlinedApi")
    public final void showChannelDisabled(String channelName) {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
        builder.title = getString(R.string.account_notification_channel_disabled_title, channelName);
        builder.message = getString(R.string.account_notification_channel_disabled_message, channelName);
        builder.positiveButton = getString(R.string.account_notification_channel_positive_btn);
        builder.negativeButton = getString(R.string.account_notification_channel_negative_btn);
        ((BaseActivity) getActivity()).attachDialog(builder.withTarget(this, 724));
    }

    public final boolean isChannelEnabled(String channelId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android O there are no channels, so the result is true. From O on, app
        // notifications must be on and the channel either unknown or not set to IMPORTANCE_NONE:
        // an unknown id gives true, a channel at IMPORTANCE_NONE gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            return manager.areNotificationsEnabled() && (channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        } else {
            return true;
        }
    }

    @CallSuper
    @Override
    public final void addStatusBarScrim(@NonNull View rootView) {
        View view = rootView.findViewById(R.id.status_bar_scrim);
        View toolbar = rootView.findViewById(R.id.layout_toolbar);
        AppBarLayout appBarLayout = null;
        // The app bar is found as layout_toolbar first, then as layout_app_bar.
        if (toolbar instanceof AppBarLayout) {
            appBarLayout = (AppBarLayout) toolbar;
        } else {
            View appBar = rootView.findViewById(R.id.layout_app_bar);
            if (appBar instanceof AppBarLayout) {
                appBarLayout = (AppBarLayout) appBar;
            }
        }
        // A missing scrim is created with zero height at index 0 of the app bar, so it sits above
        // the toolbar content.
        if (view == null && appBarLayout != null) {
            view = new View(requireContext());
            view.setId(R.id.status_bar_scrim);
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.litacka_primary));
            appBarLayout.addView(view, 0, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        // Base paddings of the root and of the first scrollable child are captured before any
        // insets apply and handed to the listener with the scrim and app bar.
        View inset = findScrollableChild2(rootView);
        int paddingLeft = rootView.getPaddingLeft();
        int paddingTop = rootView.getPaddingTop();
        int paddingRight = rootView.getPaddingRight();
        int paddingBottom = rootView.getPaddingBottom();
        int insetLeft = inset != null ? inset.getPaddingLeft() : 0;
        int insetTop = inset != null ? inset.getPaddingTop() : 0;
        int insetRight = inset != null ? inset.getPaddingRight() : 0;
        int insetBottom = inset != null ? inset.getPaddingBottom() : 0;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsPaddingListener(this, inset,
                insetLeft, insetTop, insetRight, insetBottom,
                paddingLeft, paddingTop, paddingRight, paddingBottom, view, appBarLayout));
        // Asks for insets now so the listener runs immediately instead of waiting for the next
        // inset change.
        ViewCompat.requestApplyInsets(rootView);
    }

    /** The toolbar's menu depends on the account (signed in or not), so it is built again. */
    public final void updateToolbar() {
        // The options menu depends on whether an account is signed in, so it is rebuilt. This is
        // skipped when the fragment is detached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public int getToolbarTitleRes() {
        return 0;
    }

    /**
     * Depth-first search that checks the view itself, then its children in order, and returns the
     * first scroll view or RecyclerView, or null. For example, a LinearLayout holding a TextView
     * and a RecyclerView returns the RecyclerView.
     */
    public static View findScrollableChild2(View view) {
        if (view instanceof NestedScrollView || view instanceof ScrollView) {
            return view;
        } else if (view instanceof RecyclerView) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = findScrollableChild2(viewGroup.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    //region Account

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored account and parking user fill the screen at once, before the network loads below
        // replace them.
        this.account = AppPreferences.getInstance().getAccount();
        this.parkingUser = AppPreferences.getInstance().getParkingUser();
        if (account != null) this.settings = account.getSettings();

        // Dialogs that survived recreation are reattached by tag so progress and dismissal still
        // reach them.
        progressDialog = (DialogFragmentHolder) getParentFragmentManager().findFragmentByTag("BaseSettingsFragment.dialogProgress");
        resultFragment = (ProgressDialogFragment) getParentFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dialogHelper = this;
        } else if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).profileHelper = this;
        }
        loadAccount(false);

        if (shouldLoadParkingUser()) {
            loadParkingUser();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Only when an account is displayed: a missing stored account, a null displayed id or a
        // different id reruns onScreenShown to reload everything.
        if (account != null) {
            Account acc = AppPreferences.getInstance().getAccount();
            if (acc == null || account.getId() == null || !account.getId().equals(acc.getId())) {
                // The signed-in account differs from the displayed one.
                onScreenShown();
            }
        }
    }

    /**
     * Reads payment cards from the database on a worker thread. On the UI thread it then sends
     * them as the parking user's favourites. It is an inner class so it can use the fragment's
     * context and call fields.
     */
    public final class FavoriteCardsUpdateTask extends AsyncTask<Void, Void, List> {
        public final ParkingUser user;

        public FavoriteCardsUpdateTask(ParkingUser user) {
            this.user = user;
        }

        @WorkerThread
        @Override
        protected List doInBackground(Void... voids) {
            TicketsDatabase db = TicketsDatabase.getInstance(context);
            return db.getTicketDao().getPaymentCards();
        }

        @UiThread
        @Override
        protected void onPostExecute(List cards) {
            // After the fragment is hidden the result is dropped. Otherwise pending parking calls
            // are cancelled so only this update runs.
            if (isVisible()) {
                if (parkingUserCall != null) {
                    parkingUserCall.cancel();
                }
                if (parkingUpdateCall != null) {
                    parkingUpdateCall.cancel();
                }
                // The cards must be set before createUpdateJson builds the request body.
                user.setFavoritePaymentCards(cards);
                ParkingApi.getInstance();
                Retrofit retrofit = ParkingApi.getRetrofit(context);
                parkingUpdateCall = retrofit.create(ParkingApi.ProfileApi.class).updateUser(user.createUpdateJson(false));
                parkingUpdateCall.enqueue(new ParkingUpdateCallback(BaseAccountFragment.this, retrofit, user));
            }
        }
    }

    /**
     * The given settings keep the stored one-click payment token and get the server clock time in
     * seconds (12,345 ms becomes 12), then replace the stored settings. Nothing is saved when no
     * account is stored or the clock is not initialized; the second case is only logged.
     */
    public static void applySettingsToAccount(AccountSettings settings) {
        Account account = AppPreferences.getInstance().getAccount();
        if (account != null) {
            if (account.getSettings() != null) {
                settings.setOneClickPaymentToken(account.getSettings().getOneClickPaymentToken());
            }
            ServerClock clock = ServerClock.getInstance();
            if (clock != null) {
                settings.setClientTimestamp(clock.now().getTime() / 1000);
                account.setSettings(settings);
                AppPreferences.getInstance().mergeAccount(account);
            } else {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
            }
        }
    }
    //endregion
}
