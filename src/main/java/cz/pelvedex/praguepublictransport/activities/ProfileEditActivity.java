/*
 * Edits the stored account's profile. onCreate reads the account from AppPreferences and fills the
 * form, using a single space where a value is missing. It locks the name and birthdate fields when
 * the account can order passes, and pre-fills the support phrase, using six random digits when
 * none is stored. The birthdate field cannot be typed into; onDateSet writes the date picked in
 * BirthdatePickerDialog into it. sendAccountUpdate shows a progress dialog and posts the edited
 * JSON to the backend. The reply goes to finishWithAccount, which merges settings, stores the
 * account and finishes with a result code chosen from the launching intent's extras. A tap outside
 * the focused field clears its focus and hides the keyboard.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;

import java.security.SecureRandom;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AbstractFormBinding;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppLogger;
import unnamed.BaseToolbarActivity;
import unnamed.BirthdatePickerDialog;
import unnamed.ClickHandler4;
import unnamed.ColorResources;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.NameFieldFocusListener;
import unnamed.PragueDateUtilsKt;
import unnamed.ProfileActionClickListener;
import unnamed.ProfileEditorActionListener;
import unnamed.ProfileFocusListener;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.DialogCancelListener;

public class ProfileEditActivity extends BaseToolbarActivity<AbstractFormBinding> implements DialogResultListener,
    DialogCancelListener, BirthdatePickerDialog.OnDateSetListener {

    /**
     * These custom result codes replace RESULT_OK in finishWithAccount when the launching intent
     * carries the matching boolean extra.
     */
    private static final int RESULT_KARTA = 918;
    private static final int RESULT_LITACKA = 919;

    public static final int unsetValue = 0;
    public static final int initMarker = 0;

    /**
     * Read and reset by the close callbacks of dialog 701. When true, the dialog's close moves
     * focus to the birthdate field instead of toggling the keyboard.
     */
    public boolean pendingFocus = false;
    /**
     * Restored by tag in onCreate, so a progress dialog that survives recreation can still be
     * dismissed by finishWithAccount.
     */
    public DialogFragmentHolder progressDialog;
    public Account account;
    /**
     * The currently chosen birthdate. It starts from the stored account, is replaced by each
     * onDateSet and stays null when neither supplies one.
     */
    public Date birthdate;
    /**
     * Set to this activity in onCreate. It is used as the Context in the text watcher and when
     * building the Retrofit client.
     */
    public ProfileEditActivity activityRef;

    /**
     * Returns "" rather than null when the field has no Editable, and trims the result. For
     * example, the " " placeholder written by onCreate comes back as "".
     */
    public static String getTrimmedText(final AppCompatEditText editText) {
        final Editable text = editText.getText();
        if (text != null) {
            return text.toString().trim();
        }
        return "";
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_profile_edit;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.profile_edit_title;
    }

    @Override
    public final void onCancelled(final int id) {
        // Dialog 701 is handled the same way whether it is cancelled or confirmed. Other ids are
        // ignored.
        switch (id) {
            case 701:
                if (this.pendingFocus) {
                    this.pendingFocus = false;
                    this.binding.firstInput.requestFocus();
                } else {
                    final InputMethodManager imm = (InputMethodManager) this.getSystemService(
                        INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Toggles the soft keyboard with SHOW_FORCED, so a hidden keyboard is
                        // shown even though no field requested it.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                break;
        }
    }

    @Override
    public final void onPositiveButtonClicked(int id) {
        switch (id) {
            case 701:
                if (this.pendingFocus) {
                    this.pendingFocus = false;
                    this.binding.firstInput.requestFocus();
                } else {
                    final InputMethodManager imm = (InputMethodManager) this.getSystemService(
                        INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activityRef = this;

        if (getSupportFragmentManager() != null) {
            // After recreation the fragment manager restores the dialog under this tag; on a fresh
            // start the lookup gives null.
            this.progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("ProfileEditActivity.dialogProgress");
        }

        final AppPreferences preferences = AppPreferences.instance;
        this.account = preferences.getAccount();
        // A single listener instance serves the eight text fields. The birthdate field
        // (firstInput) gets its own focus listener further down.
        NameFieldFocusListener focusListener = new NameFieldFocusListener();

        binding.ninthInput.setOnFocusChangeListener(focusListener);
        binding.fourthInput.setOnFocusChangeListener(focusListener);
        binding.seventhInput.setOnFocusChangeListener(focusListener);
        binding.sixthInput.setOnFocusChangeListener(focusListener);
        binding.fifthInput.setOnFocusChangeListener(focusListener);
        binding.eighthInput.setOnFocusChangeListener(focusListener);
        binding.thirdInput.setOnFocusChangeListener(focusListener);
        binding.secondInput.setOnFocusChangeListener(focusListener);
        // With no key listener the birthdate field can still be focused and clicked, but typing
        // cannot change it. Its text comes only from onCreate and onDateSet.
        binding.firstInput.setKeyListener(null);

        if (this.account != null && this.account.getBirthday() != null) {
            this.birthdate = this.account.getBirthday();
        } else {
            this.birthdate = null;
        }

        binding.secondInput.setOnEditorActionListener(new ProfileEditorActionListener(this));
        binding.firstInput.setOnClickListener(new ClickHandler4(2, this));
        binding.firstInput.setOnFocusChangeListener(new ProfileFocusListener(this));
        binding.secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colours the phrase red while its trimmed length is under 3. For example, "ab "
                // trims to "ab" (length 2) and turns red, while "abc" turns black. The watcher
                // also fires for the setText calls below, so the restored phrase is coloured at
                // once.
                if (s.toString().trim().length() < 3) {
                    ProfileEditActivity.this.binding.secondInput.setTextColor(
                        ContextCompat.getColor(ProfileEditActivity.this.activityRef, ColorResources.colorAppRed));
                } else {
                    ProfileEditActivity.this.binding.secondInput.setTextColor(
                        ContextCompat.getColor(ProfileEditActivity.this.activityRef, ColorResources.colorAppBlack));
                }
            }
        });

        this.binding.submitButton.setOnClickListener(new ProfileActionClickListener(this, 0));
        // A phrase is generated on every creation but used only when the account has no stored
        // phrase, or when there is no account.
        final String supportPhrase = this.generateSupportPhrase();
        if (this.account != null) {
            // Empty or null values are shown as a single space via defaultIfEmpty; getTrimmedText
            // turns that space back into "".
            this.binding.ninthInput.setText(
                defaultIfEmpty(this.account.getTitleBefore(), " "));
            this.binding.fourthInput.setText(
                defaultIfEmpty(this.account.getFirstName(), " "));
            this.binding.seventhInput.setText(
                defaultIfEmpty(this.account.getMiddleName(), " "));
            this.binding.sixthInput.setText(
                defaultIfEmpty(this.account.getLastName(), " "));
            this.binding.firstInput.setText(
                this.account.getBirthday() != null ? PragueDateUtilsKt.formatDate(this.account.getBirthday(),
                    this.getString(StringRes.profile_birthdate_pattern), " ") : " ");
            this.binding.fifthInput.setText(
                defaultIfEmpty(this.account.getIsic(), " "));
            this.binding.eighthInput.setText(
                defaultIfEmpty(this.account.getPhone(), " "));
            this.binding.thirdInput.setText(
                defaultIfEmpty(this.account.getEmail(), " "));
            this.binding.secondInput.setText(defaultIfEmpty(this.account.getSupportPhrase(), supportPhrase));
            // Accounts that can order passes get the first name, last name and birthdate locked.
            // The middle name stays editable only while it is empty, whatever canOrderPasses
            // returns.
            boolean editable = !this.account.canOrderPasses();
            this.binding.fourthInput.setEnabled(editable);
            this.binding.sixthInput.setEnabled(editable);
            this.binding.firstInput.setEnabled(editable);
            this.binding.seventhInput.setEnabled(TextUtils.isEmpty(this.account.getMiddleName()));
        } else {
            this.binding.ninthInput.setText(" ");
            this.binding.fourthInput.setText(" ");
            this.binding.seventhInput.setText(" ");
            this.binding.sixthInput.setText(" ");
            this.binding.firstInput.setText(" ");
            this.binding.fifthInput.setText(" ");
            this.binding.eighthInput.setText(" ");
            this.binding.thirdInput.setText(" ");
            this.binding.secondInput.setText(supportPhrase);
            this.binding.fourthInput.setEnabled(true);
            this.binding.seventhInput.setEnabled(true);
            this.binding.sixthInput.setEnabled(true);
            this.binding.firstInput.setEnabled(true);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move events go straight to the default dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Focus is captured before dispatch so that it can be compared with whatever holds
            // focus after the child views have handled the tap.
            View currentFocus = this.getCurrentFocus();
            if (currentFocus != null) {
                // Give the rest of the view hierarchy a chance to process the tap first.
                final boolean consumed = super.dispatchTouchEvent(ev);

                // Figure out who got the focus, if no one, use the original view as fallback.
                View focusedView = getCurrentFocus();
                if (focusedView == null) {
                    focusedView = currentFocus;
                }

                // If the click is inside the focused view, do not dismiss the keyboard.
                if (focusedView.equals(currentFocus)) {
                    final Rect r = new Rect();
                    final int[] location = new int[2];
                    currentFocus.getLocationOnScreen(location);
                    int left = location[0],
                        top = location[1];

                    r.set(left, top, left + currentFocus.getWidth(), top + currentFocus.getHeight());
                    // Both sides use screen coordinates. For example, a 200×50 field located at
                    // (40,300) contains a tap at raw (100,320), so the keyboard stays open.
                    if (r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        return consumed;
                    }
                } else if (focusedView instanceof EditText) {
                    // Focus moved to another EditText, leave the field focused.
                    return consumed;
                }

                // In all other cases, clear the focus and dismiss the keyboard.
                hideKeyboard(currentFocus);
                // At this point focusedView is either the original field or a view that is not an
                // EditText and took focus during dispatch.
                focusedView.clearFocus();
                return consumed;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the keyboard through the given view's window token. A null view does nothing.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(
                INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final void showBirthdatePicker(Date date) {
        hideKeyboard(getCurrentFocus());
        // Years are subtracted in the Prague time zone, so the calendar day used matches local
        // time rather than the device zone.
        final DateTimeZone zone = DateTimeZone.forID("Europe/Prague");
        final ServerClock clock = ServerClock.instance;
        if (clock != null) {
            // The latest selectable birthdate is fifteen years before the server's current date.
            final DateTime maxDate = new DateTime(clock.currentDate().getTime(), zone).minusYears(15);
            // When no date is given, the picker opens thirty years before the server's current
            // date.
            if (date == null) {
                final ServerClock defaultClock = ServerClock.instance;
                if (defaultClock == null) {
                    Logger2.fail("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                date = new DateTime(defaultClock.currentDate().getTime(), DateTimeZone.forID("Europe/Prague"))
                    .minusYears(30).toDate();
            }
            final BirthdatePickerDialog dialogFragment = BirthdatePickerDialog.newInstance(getString(
                StringRes.profile_edit_birthdate), new DateTime(date.getTime(), zone), maxDate);
            dialogFragment.setListener(this);
            dismissDialogFragments();
            final FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(0, dialogFragment, "yo");
            // Allowing state loss lets the picker be added even after onSaveInstanceState without
            // an IllegalStateException, at the cost that the transaction may not survive a
            // restore.
            transaction.commitAllowingStateLoss();
            return;
        }
        // Reached when ServerClock.instance is null; no picker is shown.
        Logger2.fail("ServerTime not initialized. Call init(context) first.");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A value of " " is not empty and is
     * returned unchanged.
     */
    public static String defaultIfEmpty(final String original, final String replacement) {
        if (!TextUtils.isEmpty(original)) {
            return original;
        } else {
            return replacement;
        }
    }

    @Override
    public final void onDateSet(final DateTime dateTimes) {
        // Stores the picked date and shows it in the birthdate field with the same pattern that
        // onCreate uses.
        this.birthdate = dateTimes.toDate();
        this.binding.firstInput.setText(
            this.birthdate != null ? PragueDateUtilsKt.formatDate(this.birthdate,
                this.getString(StringRes.profile_birthdate_pattern), " ") : " ");
    }

    /**
     * Builds a six-character string of decimal digits from SecureRandom. Each digit is appended as
     * text, so leading zeros are kept; for example, 0,4,7,1,9,2 gives "047192".
     */
    private String generateSupportPhrase() {
        StringBuilder phrase = new StringBuilder();
        SecureRandom random = new SecureRandom();

        for (int i = 0; i < 6; ++i) {
            phrase.append(random.nextInt(10));
        }

        return phrase.toString();
    }

    /**
     * A null account, which comes from a failed call or an empty body, only dismisses the progress
     * dialog. The activity then stays open with the form unchanged.
     */
    public final void finishWithAccount(final Account account) {
        if (this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
        }

        if (account != null) {
            // Keep the locally stored settings, merged with the ones returned by the server.
            final AccountSettings newSettings = account.getSettings();
            final AccountSettings oldSettings = this.account != null ? this.account.getSettings() : null;
            if (oldSettings != null && newSettings != null) {
                // The local settings object receives the server's settings through merge and then
                // replaces the server's settings on the returned account. If either side is null,
                // the server's settings are kept as returned.
                oldSettings.merge(newSettings);
                account.setSettings(oldSettings);
            }

            final AppPreferences preferences = AppPreferences.instance;
            preferences.mergeAccount(account);
            // RESULT_OK is the default. It becomes 918 when extraInKarta is true, or else 919 when
            // extraLitacka is true; if both are true, extraInKarta wins.
            this.setResult(RESULT_OK);

            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                final Bundle extras = this.getIntent().getExtras();
                if (extras.getBoolean("ProfileEditActivity.extraInKarta", false)) {
                    this.setResult(RESULT_KARTA);
                } else if (extras.getBoolean("ProfileEditActivity.extraLitacka", false)) {
                    this.setResult(RESULT_LITACKA);
                }
            }

            this.finish();
        }
    }

    /**
     * The progress dialog is skipped while finishing, but the request is still sent either way.
     */
    public final void sendAccountUpdate(JsonObject updatedAccount) {
        if (!this.isFinishing()) {
            this.progressDialog = DialogFragmentHolder.show(this.getSupportFragmentManager(), this.progressDialog,
                "ProfileEditActivity.dialogProgress",
                "ProfileEditActivity.dialogProgress", this.getString(StringRes.profile_edit_progress_dialog),
                false);
        }

        final AppState state = AppState.instance;
        // An authenticated Retrofit client is built on every call, using the location held in
        // AppState.
        BackendApi.AccountApi api = BackendApi.createAuthenticatedRetrofit(
            this.activityRef, state.location).create(BackendApi.AccountApi.class);
        Call<Account> call = api.editAccount(updatedAccount);
        call.enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (!ProfileEditActivity.this.isFinishing()) {
                    // Retrofit returns a null body for non-2xx responses, so a server error only
                    // dismisses the progress dialog through finishWithAccount.
                    ProfileEditActivity.this.finishWithAccount(response.body());
                }

            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // Cancelled calls, and failures arriving while the activity is finishing, are
                // ignored. Otherwise the error is logged and the progress dialog is dismissed.
                if (!ProfileEditActivity.this.isFinishing() && !call.isCanceled()) {
                    AppLogger.logError(t);
                    ProfileEditActivity.this.finishWithAccount(null);
                }

            }
        });
    }
}
