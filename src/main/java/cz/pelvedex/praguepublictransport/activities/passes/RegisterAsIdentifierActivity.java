/*
 * Drives the screen that registers the device as a pass identifier. It checks a device id, an
 * account allowed to order passes and an accepted photo, stores the outcome as a code in
 * registrationState, and updateCreateButton turns that code into the main button's text, look and
 * click handler and into the pass transfer row. refreshRegistrationState rebuilds the code and may
 * fetch the account again; permission, camera, crop and activity results lead back into it.
 * ExistingPassesTask counts stored passes in the background to decide whether transfer is
 * possible, and SaveIdentifierTask stores a created identifier with its passes and time keys, then
 * switches the screen to the created state. The binding and activityContext used by all of these
 * are set in onCreate before any of them run.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import com.canhub.cropper.CropImageContract;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import retrofit2.Call;

import unnamed.MessageDialogFragment;
import unnamed.ClickDispatcher10;
import unnamed.AccountRefreshCallback;
import unnamed.ActionClickListener10;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CallbackAdapter2;
import unnamed.ClickDispatcher3;
import unnamed.SharedClickListener;
import unnamed.ClickRouter3;
import unnamed.ColorResources;
import unnamed.DialogCancelListener;
import unnamed.ContentTouchListener;
import com.canhub.cropper.CropImageContractOptions;
import unnamed.IdentifierHelper;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.IdentifierDao;
import unnamed.IntentHelper;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MultiCallbackAdapter2;
import unnamed.ActionClickListener8;
import unnamed.PassDaoBase;
import unnamed.PermissionButtonClickListener;
import androidx.core.app.ActivityCompat;
import unnamed.PhotoButtonClickListener;
import unnamed.PhotoFileStorage;
import unnamed.ClickDispatcher6;
import unnamed.ProgressDialogFragment;
import unnamed.FileUploadBody;
import unnamed.RegisterIdentifierCheckListener;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ActivityRegisterAsIdentifierBinding;
import unnamed.ViewIds;
import unnamed.WindowInsetsPaddingListener;

public class RegisterAsIdentifierActivity extends BaseActivity implements FileUploadBody.ProgressListener, DialogResultListener, DialogCancelListener {
    public RegisterAsIdentifierActivity activityContext;
    public Account account;
    public Call<Account> accountCall;
    public ActivityRegisterAsIdentifierBinding binding;
    public ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    public ProgressDialogFragment permissionDialog;
    public PhotoFileStorage photoStorage;
    public DialogFragmentHolder progressDialog;
    /**
     * Mirrors the transfer switch; updateCreateButton pushes it to the switch each time it shows
     * the transfer row, and it starts as on.
     */
    public boolean transferPassesChecked = true;
    /**
     * Set by ExistingPassesTask; until that finishes the switch stays disabled and the
     * can_not_transfer description is shown.
     */
    public boolean hasPassesToTransfer = false;
    /**
     * Read from the intent extra in onCreate; when true, back opens the tickets screen instead of
     * just closing.
     */
    public boolean fromGuideScreen = false;
    public static final int INITIAL_STATE = 0;
    public ExistingPassesTask existingPassesTask;
    /**
     * Codes used by updateCreateButton: 0 while checks run, 1 phone state permission missing, 2
     * account cannot order passes, 3 photo rejected, 4 ready to create, 5 created, 6 no device id,
     * 7 no account, 8 waiting for an account refresh.
     */
    public int registrationState = 0;

    /**
     * Answers, off the main thread, whether any stored pass counts at the server's current time,
     * which decides if passes can be transferred.
     */
    public final class ExistingPassesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public final Boolean doInBackground(Void... voids) {
            PassDaoBase passDao = IdentifiersDatabase.getInstance(RegisterAsIdentifierActivity.this.activityContext).passDao();
            ServerClock serverClock = ServerClock.instance;
            if (serverClock != null) {
                Integer countPasses = passDao.countPasses(serverClock.currentTime(), false);
                return Boolean.valueOf(countPasses != null && countPasses.intValue() > 0);
            }
            // Without an initialised ServerClock it returns null, which onPostExecute treats the
            // same as no passes.
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return null;
        }

        @Override
        public final void onPostExecute(Boolean hasPasses) {
            // The flag is stored even when the activity is finishing; only the button redraw is
            // skipped then.
            RegisterAsIdentifierActivity.this.hasPassesToTransfer = hasPasses != null && hasPasses.booleanValue();
            if (RegisterAsIdentifierActivity.this.isFinishing()) {
                return;
            }
            RegisterAsIdentifierActivity.this.updateCreateButton();
        }
    }

    /**
     * Started by IdentifierCreateCallback with the identifier from the server; stores it locally
     * in the background, then switches the UI to the created state.
     */
    public final class SaveIdentifierTask extends AsyncTask<Identifier, Void, Void> {
        public final boolean transferPasses;
        public final boolean passesTransferred;

        public SaveIdentifierTask(boolean transferPasses, boolean passesTransferred) {
            this.transferPasses = transferPasses;
            this.passesTransferred = passesTransferred;
        }

        @Override
        public final Void doInBackground(Identifier... identifiers) {
            Identifier identifier = identifiers[0];
            // A null identifier skips every write, yet onPostExecute still shows the created
            // state.
            if (identifier != null) {
                IdentifiersDatabase identifiersDatabase = IdentifiersDatabase.getInstance(RegisterAsIdentifierActivity.this.activityContext);
                IdentifierDao identifierDao = identifiersDatabase.identifierDao();
                PassDaoBase passDao = identifiersDatabase.passDao();
                identifierDao.upsert(identifier);
                List<Pass> passes = identifier.getPasses();
                if (passes != null && !passes.isEmpty()) {
                    // Each pass gets the new identifier's id before the batch save, so the saved
                    // passes refer to that identifier.
                    for (Pass pass : identifier.getPasses()) {
                        pass.setIdentifierId(identifier.getId());
                    }
                    passDao.savePasses(passes);
                }
                // Time keys are updated even when the identifier has no passes; the worker
                // scheduled in onPostExecute runs after this write has finished.
                IdentifierHelper.updateTimeKeys(TimeKeysDatabase.getInstance(RegisterAsIdentifierActivity.this.activityContext), identifier);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            if (RegisterAsIdentifierActivity.this.isFinishing()) {
                return;
            }
            // The dialog may already be gone, since IdentifierCreateCallback dismisses it before
            // starting this task.
            DialogFragment dialog = RegisterAsIdentifierActivity.this.progressDialog;
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            IdentifierHelper.scheduleTimeKeysWorker();
            // RESULT_OK tells the caller that registration finished; state 5 makes
            // updateCreateButton hide the requirement list and the transfer row.
            RegisterAsIdentifierActivity.this.setResult(Activity.RESULT_OK);
            RegisterAsIdentifierActivity.this.registrationState = 5;
            RegisterAsIdentifierActivity.this.binding.successIcon.setVisibility(View.VISIBLE);
            RegisterAsIdentifierActivity.this.binding.titleText.setText(RegisterAsIdentifierActivity.this.getString(StringRes.register_as_identifier_created_title));
            // With passes to move (transferPasses), the switch on gives the plain created text and off
            // the transfer_passes variant. With no valid passes, the can_not_transfer variant.
            RegisterAsIdentifierActivity.this.binding.descriptionText.setText(RegisterAsIdentifierActivity.this.getString(this.transferPasses ? this.passesTransferred ? StringRes.register_as_identifier_created_description : StringRes.register_as_identifier_created_transfer_passes_description : StringRes.register_as_identifier_created_can_not_transfer_passes_description));
            // refreshRegistrationState sets it back to Gravity.START.
            RegisterAsIdentifierActivity.this.binding.titleText.setGravity(Gravity.CENTER);
            RegisterAsIdentifierActivity.this.binding.descriptionText.setGravity(Gravity.CENTER);
            RegisterAsIdentifierActivity.this.updateCreateButton();
        }
    }

    @Override
    public final void onProgress(int progress) {
        ProgressDialogFragment progressDialogFragment = this.permissionDialog;
        if (progressDialogFragment != null) {
            progressDialogFragment.setProgressValue(progress);
        }
    }

    @Override
    public final void applyWindowInsets() {
        ActivityRegisterAsIdentifierBinding currentBinding = this.binding;
        // binding is null until onCreate inflates the layout, so the base inset handling runs in
        // that case.
        if (currentBinding == null) {
            super.applyWindowInsets();
            return;
        }
        View root = currentBinding.getRoot();
        View content = currentBinding.scrollView;
        View bottom = currentBinding.actionContainer;
        // The root's bottom padding is zeroed, and the scroll view's current paddings and the
        // action container's bottom margin are captured and handed to the listener set on the
        // root.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
        int paddingLeft = content != null ? content.getPaddingLeft() : 0;
        int paddingTop = content != null ? content.getPaddingTop() : 0;
        int paddingRight = content != null ? content.getPaddingRight() : 0;
        int paddingBottom = content != null ? content.getPaddingBottom() : 0;
        // The action container's layout params must be MarginLayoutParams, or this cast throws.
        int bottomMargin = bottom != null ? ((ViewGroup.MarginLayoutParams) bottom.getLayoutParams()).bottomMargin : 0;
        WindowInsetsPaddingListener windowInsetsPaddingListener = new WindowInsetsPaddingListener(content, paddingBottom, paddingLeft, paddingTop, paddingRight, bottom, bottomMargin);
        ViewCompat.setOnApplyWindowInsetsListener(root, windowInsetsPaddingListener);
        // Asks for a fresh inset dispatch so the new listener is applied without waiting for an
        // inset change.
        ViewCompat.requestApplyInsets(root);
    }

    @Override
    public final int getStatusBarScrimColorRes() {
        return ColorResources.status_bar_scrim_translucent;
    }

    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        // Code 708 is the explanation dialog from showPhoneStatePermissionDialog; its OK button
        // leads to the system prompt with code 102, handled in onRequestPermissionsResult.
        if (requestCode == 708) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 102);
        }
    }

    @Override
    public final void onCancelled(int requestCode) {
        // Cancelling that dialog also opens the system prompt, so the user reaches it whichever
        // way the dialog is closed.
        if (requestCode == 708) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 102);
        }
    }

    /**
     * Copies the current profile photo to profile_photo_temp.jpeg before launchCamera gives the
     * same file to the camera, so onActivityResult can restore it; with no photo it only makes
     * sure the user_data directory exists.
     */
    public final void backupProfilePhoto() {
        if (this.photoStorage.exists("profile_photo.jpeg", "user_data")) {
            this.photoStorage.copyFile("profile_photo.jpeg", "profile_photo_temp.jpeg");
            return;
        }
        if (!this.photoStorage.exists("user_data", null)) {
            this.photoStorage.createUserDataDirectory();
        }
    }

    public final void launchCamera() {
        // Without CAMERA permission it requests it with code 100, and onRequestPermissionsResult
        // calls this method again once permission is granted.
        if (ContextCompat.checkSelfPermission(this.activityContext, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 100);
            return;
        }
        backupProfilePhoto();
        File photoFile = this.photoStorage.getFile("user_data", "profile_photo.jpeg");
        Context context = this.activityContext;
        // A device with no camera feature, or a failed camera launch, gets the camera not
        // supported alert.
        boolean hasCamera = context != null && context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
        if (hasCamera && IntentHelper.openCameraForPhoto(this, null, photoFile)) {
            return;
        }
        showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.account_camera_not_supported), -1);
    }

    public final void refreshRegistrationState() {
        // Everything is rebuilt from scratch. The code is reset to 0, and most later checks set a
        // code only while it is still 0, so the earliest failing check wins: with phone permission
        // missing (1) and an account that cannot order passes, the code stays 1. A missing account
        // is the exception and sets 7 over 1 or 6. previousState decides whether an invalid photo
        // triggers an account refresh.
        int previousState = this.registrationState;
        this.registrationState = 0;
        this.account = AppPreferences.instance.getAccount();
        Drawable drawable = ContextCompat.getDrawable(this.activityContext, DrawableResources2.ic_identifier_check);
        Drawable drawable2 = ContextCompat.getDrawable(this.activityContext, DrawableResources2.ic_identifier_times);
        // Shows the grey, disabled default button while the checks below run.
        updateCreateButton();
        // Every row starts with its spinner shown
        // and its icon hidden.
        this.binding.successIcon.setVisibility(View.GONE);
        this.binding.titleText.setText(getString(StringRes.register_as_identifier_title));
        this.binding.descriptionText.setText(getString(StringRes.register_as_identifier_description));
        this.binding.titleText.setGravity(Gravity.START);
        this.binding.descriptionText.setGravity(Gravity.START);
        this.binding.phoneStateProgress.setVisibility(View.VISIBLE);
        this.binding.phoneStateIcon.setVisibility(View.INVISIBLE);
        this.binding.accountProgress.setVisibility(View.VISIBLE);
        this.binding.accountIcon.setVisibility(View.INVISIBLE);
        this.binding.photoProgress.setVisibility(View.VISIBLE);
        this.binding.photoIcon.setVisibility(View.INVISIBLE);
        // The phone row passes when the device key is ready or READ_PHONE_STATE is granted, but a
        // null device id still fails it with code 6.
        if (IdentifierHelper.isDeviceKeyReady() || ContextCompat.checkSelfPermission(this.activityContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            this.binding.phoneStateProgress.setVisibility(View.GONE);
            this.binding.phoneStateIcon.setVisibility(View.VISIBLE);
            String deviceId = IdentifierHelper.getDeviceId(this.activityContext);
            if (deviceId != null) {
                this.binding.phoneStateIcon.setImageDrawable(drawable);
            } else {
                this.binding.phoneStateIcon.setImageDrawable(drawable2);
                this.registrationState = 6;
            }
        } else if (ContextCompat.checkSelfPermission(this.activityContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            this.binding.phoneStateProgress.setVisibility(View.GONE);
            this.binding.phoneStateIcon.setVisibility(View.VISIBLE);
            this.binding.phoneStateIcon.setImageDrawable(drawable2);
            this.registrationState = 1;
        }
        // With no account, the account and photo rows drop their spinners without an icon being
        // set, and the code becomes 7 whatever was set before.
        if (this.account == null) {
            this.binding.accountProgress.setVisibility(View.GONE);
            this.binding.accountIcon.setVisibility(View.VISIBLE);
            this.binding.photoProgress.setVisibility(View.GONE);
            this.binding.photoIcon.setVisibility(View.VISIBLE);
            this.registrationState = 7;
            updateCreateButton();
            return;
        }
        this.binding.accountProgress.setVisibility(View.GONE);
        this.binding.accountIcon.setVisibility(View.VISIBLE);
        if (this.account.canOrderPasses()) {
            this.binding.accountIcon.setImageDrawable(drawable);
        } else {
            this.binding.accountIcon.setImageDrawable(drawable2);
            if (this.registrationState == 0) {
                this.registrationState = 2;
            }
        }
        // An accepted photo gives code 4 only if no earlier check failed; for example, a missing
        // phone permission keeps code 1.
        if (this.account.isPhotoValidForRegistration()) {
            this.binding.photoProgress.setVisibility(View.GONE);
            this.binding.photoIcon.setVisibility(View.VISIBLE);
            this.binding.photoIcon.setImageDrawable(drawable);
            if (this.registrationState == 0) {
                this.registrationState = 4;
            }
            updateCreateButton();
            return;
        }
        // The photo is not valid yet: refresh the account once before reporting it as rejected
        if (previousState == 0) {
            if (this.registrationState == 0) {
                this.registrationState = 8;
            }
            // Any account request still running is cancelled, as is the unique AccountWorker job,
            // before a fresh getAccount is enqueued; AccountRefreshCallback receives its reply.
            Call<Account> call = this.accountCall;
            if (call != null) {
                call.cancel();
            }
            WorkManager.getInstance(this.activityContext).cancelUniqueWork("cz.pelvedex.praguepublictransport.AccountWorker");
            this.accountCall = BackendApi.createRetrofit(this.activityContext, AppState.instance.location).create(BackendApi.AccountApi.class).getAccount();
            this.accountCall.enqueue(new AccountRefreshCallback(this));
            return;
        }
        // Reached when the previous code was not 0. For example, a first call sets 8 and starts a
        // fetch, and a later call sees previousState 8, marks the photo rejected and sets code 3
        // if no earlier check failed.
        this.binding.photoProgress.setVisibility(View.GONE);
        this.binding.photoIcon.setVisibility(View.VISIBLE);
        this.binding.photoIcon.setImageDrawable(drawable2);
        if (this.registrationState == 0) {
            this.registrationState = 3;
        }
        updateCreateButton();
    }

    public final void showPhoneStatePermissionDialog() {
        // Request code 708 sends both the OK button and a cancel to the handlers above; touches
        // outside do not close it, but back does, since it is cancelable.
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this.activityContext, getSupportFragmentManager());
        builder.title = getString(StringRes.register_as_identifier_phone_state_permission_title);
        builder.message = getString(StringRes.register_as_identifier_phone_state_permission_msg);
        builder.positiveButton = getString(StringRes.dialog_ok);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = false;
        builder.requestCode = 708;
        attachDialog(builder);
    }

    public final void updateCreateButton() {
        // Maps registrationState to the button's text, background, enabled flag and click handler,
        // and sets the requirement list and transfer row. Codes 0 and 8 fall to default: a grey,
        // disabled button with the create text and no listener. requirementsVisibility holds
        // View.VISIBLE (0) or View.GONE (8).
        int createButtonText = StringRes.register_as_identifier_create_btn;
        String string = getString(createButtonText);
        View.OnClickListener listener;
        boolean enabled;
        int requirementsVisibility;
        boolean showTransferPasses;
        boolean transferEnabled;
        switch (this.registrationState) {
            case 1:
                string = getString(StringRes.register_as_identifier_ask_for_permission_btn);
                listener = new PermissionButtonClickListener(1, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
            case 2:
                string = getString(StringRes.register_as_identifier_fill_profile_btn);
                listener = new ClickDispatcher6(4, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
            case 3:
                // With no photo status yet the button asks for a photo; with any status it asks
                // for another one.
                string = this.account == null ? getString(StringRes.register_as_identifier_fill_photo_btn) : getString(TextUtils.isEmpty(this.account.getPhotoStatus()) ? StringRes.register_as_identifier_fill_photo_btn : StringRes.register_as_identifier_fill_another_photo_btn);
                listener = new PhotoButtonClickListener(4, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
            case 4:
                string = getString(createButtonText);
                listener = new SharedClickListener(8, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = true;
                break;
            case 5:
                string = getString(StringRes.register_as_identifier_created_btn);
                listener = new ClickDispatcher3(7, this);
                enabled = true;
                // Only the created state hides the requirement list and the transfer row.
                requirementsVisibility = 8;
                showTransferPasses = false;
                transferEnabled = false;
                break;
            case 6:
                string = getString(StringRes.register_as_identifier_not_supported_btn);
                listener = new ActionClickListener8(6, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
            case 7:
                string = getString(StringRes.register_as_identifier_created_btn);
                listener = new ClickDispatcher10(6, this);
                enabled = true;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
            default:
                listener = null;
                enabled = false;
                requirementsVisibility = 0;
                showTransferPasses = true;
                transferEnabled = false;
                break;
        }
        if (enabled) {
            this.binding.createButton.setBackground(ContextCompat.getDrawable(this.activityContext, DrawableResources2.button_green_selector));
        } else {
            this.binding.createButton.setBackground(ContextCompat.getDrawable(this.activityContext, DrawableResources2.button_grey_light));
        }
        this.binding.createButton.setEnabled(enabled);
        this.binding.createButton.setText(string);
        this.binding.createButton.setOnClickListener(listener);
        this.binding.requirementsContainer.setVisibility(requirementsVisibility);
        if (showTransferPasses) {
            // The switch can be used only in state 4 and only when ExistingPassesTask found
            // passes; when disabled it still shows transferPassesChecked.
            if (transferEnabled) {
                transferEnabled = this.hasPassesToTransfer;
            }
            this.binding.transferPassesLayout.setVisibility(View.VISIBLE);
            this.binding.transferPassesLayout.setClickable(transferEnabled);
            this.binding.transferPassesSwitch.setEnabled(transferEnabled);
            this.binding.transferPassesSwitch.setClickable(transferEnabled);
            this.binding.transferPassesSwitch.setChecked(this.transferPassesChecked);
            this.binding.transferPassesTitle.setTextColor(ContextCompat.getColor(this.activityContext, transferEnabled ? ColorResources.colorAppBlack : ColorResources.settings_disabled_title));
            this.binding.transferPassesDescription.setTextColor(ContextCompat.getColor(this.activityContext, transferEnabled ? ColorResources.colorAppGrey : ColorResources.settings_disabled_description));
            // With passes the plain transfer description is shown and the method ends here.
            if (this.hasPassesToTransfer) {
                this.binding.transferPassesDescription.setText(getString(StringRes.register_as_identifier_transfer_passes_description));
                return;
            }
            // Without passes the description names the account email, or "-" when there is no
            // account or the email is empty.
            Account account = this.account;
            String str = "-";
            String email = account != null ? account.getEmail() : str;
            if (!TextUtils.isEmpty(email)) {
                str = email;
            }
            this.binding.transferPassesDescription.setText(getString(StringRes.register_as_identifier_can_not_transfer_description, str));
            return;
        }
        this.binding.transferPassesLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For code 201 with RESULT_OK, an existing photo goes through resizeAndRotateImage and
        // then to the crop launcher; without a photo nothing happens.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.photoStorage.exists("profile_photo.jpeg", "user_data")) {
                    File photoFile = this.photoStorage.getFile("profile_photo.jpeg");
                    AppUtilsKt.resizeAndRotateImage(1920, photoFile.getAbsolutePath(), false);
                    this.cropImageLauncher.launch(new CropImageContractOptions(Uri.fromFile(photoFile), AppUtils.createCropOptions(this)));
                    return;
                }
                return;
            }
            // Any other result restores the backup from backupProfilePhoto. File.length is 0 for a
            // missing file too, so an empty or absent restored photo clears the user data.
            this.photoStorage.copyFile("profile_photo_temp.jpeg", "profile_photo.jpeg");
            if (this.photoStorage.getFile("profile_photo.jpeg").length() < 1) {
                this.photoStorage.clearUserData();
            }
        } else if (requestCode == 903 && resultCode == Activity.RESULT_OK) {
            refreshRegistrationState();
        }
    }

    @Override
    public final void onBackPressed() {
        // Outside the guide flow, back works as usual.
        if (!this.fromGuideScreen) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // From the guide, after creation (state 5) the tickets tab is saved as the last one and
        // opened; otherwise the plain tickets screen starts. This activity finishes either way.
        if (this.registrationState == 5) {
            AppPreferences.instance.saveLastMyTicketsTab(1);
            startActivity(MainActivity.createOpenTabIntent(this, ViewIds.navigation_tickets));
        } else {
            startActivity(MainActivity.createTicketsIntent(this, null, false));
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The binding must exist before applyWindowInsets and refreshRegistrationState, and
        // activityContext before the storage, tasks and checks that use it.
        super.onCreate(bundle);
        this.binding = (ActivityRegisterAsIdentifierBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_register_as_identifier);
        applyWindowInsets();
        this.activityContext = this;
        this.photoStorage = PhotoFileStorage.getInstance(this);
        ((RelativeLayout.LayoutParams) this.binding.backButton.getLayoutParams()).topMargin = AppUtilsKt.getStatusBarHeight(this);
        this.binding.backButton.setOnClickListener(new ClickRouter3(5, this));
        this.binding.transferPassesLayout.setOnClickListener(new ActionClickListener10(5, this));
        this.binding.transferPassesSwitch.setOnCheckedChangeListener(new RegisterIdentifierCheckListener(this));
        if (getSupportFragmentManager() != null) {
            // Dialogs are looked up by tag, so ones that survived a recreation are attached again
            // and can be dismissed or updated later.
            this.progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("RegisterAsIdentifierActivity.dialogProgress");
            if (this.progressDialog == null) {
                this.progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("RegisterAsIdentifierActivity.dialogLinearProgress");
            }
            this.permissionDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        }
        this.binding.scrollView.setOnTouchListener(new ContentTouchListener(this));
        if (getIntent() != null) {
            this.fromGuideScreen = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", false);
        }
        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why this happens in onCreate.
        this.cropImageLauncher = registerForActivityResult(new CropImageContract(), new MultiCallbackAdapter2(this));
        this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackAdapter2(7, this));
        AsyncTask asyncTask = this.existingPassesTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        // The count starts before refreshRegistrationState, but its result arrives later through
        // onPostExecute, which redraws the button.
        ExistingPassesTask existingPassesTask = new ExistingPassesTask();
        this.existingPassesTask = existingPassesTask;
        existingPassesTask.execute(new Void[0]);
        refreshRegistrationState();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 (camera): a grant goes back into launchCamera. Anything else, including an
        // empty result from an interrupted request, shows the camera permission dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 100) {
            // Code 102 (phone state): only a grant runs the checks again; a denial leaves the
            // screen as it is, and other codes are ignored.
            if (requestCode == 102 && grantResults.length > 0) {
                int index = 0;
                while (true) {
                    if (index >= permissions.length) {
                        break;
                    }
                    if (permissions[index].equals("android.permission.READ_PHONE_STATE") && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        refreshRegistrationState();
                        break;
                    }
                    index++;
                }
            }
        } else {
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    if (permissions[index].equals("android.permission.CAMERA") && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                        return;
                    }
                }
            }
            showDialog(StringRes.account_camera_permissions_title, StringRes.account_camera_permissions_message, -1);
        }
    }
}
