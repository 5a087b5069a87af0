/*
 * Drives the account registration form: an email field, a password field with strength feedback
 * and a confirmation field, plus an agreement checkbox and buttons wired through listener classes.
 * Text watchers recolour each field as the user types. CreateAccountTask creates the account off
 * the main thread and, on success, stores the merged account under the "registration" preference
 * key, resets the saved account and shows the finishing dialog with request code 706. Both dialog
 * callbacks handle 706 the same way, stopping ticket background work and leaving the screen.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;

import java.util.WeakHashMap;

import retrofit2.Response;
import retrofit2.Retrofit;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ClickDispatcher9;
import unnamed.ClickHandler;
import unnamed.ColorResources;
import unnamed.DialogClickListener;
import unnamed.DialogResultListener;
import unnamed.DimenIds;
import unnamed.EmailFocusListener;
import unnamed.EmailValidator;
import unnamed.AgreeCheckListener;
import unnamed.FormLayoutBinding;
import unnamed.LayoutRes;
import unnamed.PaddingInsetsListener;
import unnamed.PasswordConfirmFocusListener;
import unnamed.PasswordFocusListener;
import unnamed.StringRes;
import unnamed.DialogCancelListener;
import unnamed.TicketsManager;

public class RegistrationActivity extends BaseActivity implements DialogResultListener, DialogCancelListener {

    /**
     * Self-reference so the anonymous watchers and the inner task can use the activity as a
     * Context.
     */
    public RegistrationActivity activity;
    public FormLayoutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before applyWindowInsets runs below, because that method falls
        // back to base behaviour while binding is null.
        binding = (FormLayoutBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_registration);
        activity = this;

        applyWindowInsets();

        // The swipe refresh layout serves only as a progress spinner: pulling is disabled and it
        // starts idle, with colours and offset ready for when code turns it on.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(false);

        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.refreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(DimenIds.swipe_refresh_layout_height));

        ((RelativeLayout.LayoutParams) binding.iconImage.getLayoutParams()).topMargin = AppUtilsKt.getStatusBarHeight(this);
        binding.iconImage.setOnClickListener(new ClickDispatcher9(4, this));
        binding.actionButton.setOnClickListener(new DialogClickListener(3, this));

        binding.firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The email text turns black when EmailValidator accepts it and takes the
                // weak-strength colour otherwise, re-evaluated after every edit.
                if (EmailValidator.isValid(s.toString())) {
                    binding.firstInput.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppBlack));
                } else {
                    binding.firstInput.setTextColor(ContextCompat.getColor(activity, ColorResources.password_strength_weak));
                }
            }
        });

        binding.secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Strength feedback is delegated to AppUtils, which receives the title text view
                // as well as the password field.
                AppUtils.updatePasswordStrength(activity, binding.secondInput, binding.titleText, s.toString());
            }
        });

        binding.thirdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirmation is coloured strong only when it has at least 8 characters and
                // equals the password field exactly; a matching 7-character "abcdefg" still shows
                // weak. Edits to the password field itself do not re-run this check.
                if (s.toString().length() < 8 || !s.toString().equals(binding.secondInput.getText().toString())) {
                    binding.thirdInput.setTextColor(ContextCompat.getColor(activity, ColorResources.password_strength_weak));
                } else {
                    binding.thirdInput.setTextColor(ContextCompat.getColor(activity, ColorResources.password_strength_strong));
                }
            }
        });

        binding.firstInput.setOnFocusChangeListener(new EmailFocusListener(this));
        binding.secondInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        binding.thirdInput.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));

        binding.firstInput.requestFocus();

        binding.agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        binding.messageText.setOnClickListener(new ClickHandler(3, this));
    }

    @Override
    public final int getStatusBarScrimColorRes() {
        return ColorResources.status_bar_scrim_translucent;
    }

    @Override
    public final void applyWindowInsets() {
        // Bottom padding of root and refresh layout is zeroed first, so the paddings captured next
        // carry a bottom of 0 into PaddingInsetsListener; requestApplyInsets then makes the
        // listener run at once.
        if (binding != null) {
            View root = binding.getRoot();
            View refreshLayout = binding.refreshLayout;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
            if (refreshLayout != null) {
                refreshLayout.setPadding(refreshLayout.getPaddingLeft(), refreshLayout.getPaddingTop(), refreshLayout.getPaddingRight(), 0);
            }
            int paddingLeft = refreshLayout != null ? refreshLayout.getPaddingLeft() : 0;
            int paddingTop = refreshLayout != null ? refreshLayout.getPaddingTop() : 0;
            int paddingRight = refreshLayout != null ? refreshLayout.getPaddingRight() : 0;
            int paddingBottom = refreshLayout != null ? refreshLayout.getPaddingBottom() : 0;
            PaddingInsetsListener listener = new PaddingInsetsListener(refreshLayout, paddingBottom, paddingLeft, paddingTop, paddingRight);
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        } else {
            super.applyWindowInsets();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while the spinner is showing; onPostExecute turns it off, after which
        // back works again.
        if (!binding.refreshLayout.isRefreshing()) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onCancelled(int requestCode) {
        // Request code 702 re-opens the soft keyboard; 706, the code of the post-registration
        // dialog, stops TicketsManager background work and then goes back. Other codes are
        // ignored.
        switch (requestCode) {
            case 702:
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case 706:
                TicketsManager.instance.stopBackgroundWork();
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        // Same handling as onCancelled, so the positive button and cancelling the dialog lead to
        // the same result.
        switch (requestCode) {
            case 702:
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case 706:
                TicketsManager.instance.stopBackgroundWork();
                onBackPressed();
                break;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard when a tap ends outside the focused field. The event is dispatched
        // first so a touched view can take focus before the decision is made.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (view != null) {
                boolean ret = super.dispatchTouchEvent(event);
                View newView = getCurrentFocus();
                // If focus was cleared during dispatch, the old view stands in, so the bounds
                // check below decides.
                if (newView == null)
                    newView = view;
                if (newView.equals(view)) {
                    Rect scrcoords = new Rect();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    scrcoords.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                    // A tap inside the focused view's on-screen rectangle keeps the keyboard, as
                    // does focus moving to another EditText; tapping from email into password
                    // keeps it, while tapping empty background hides it and clears focus.
                    if (scrcoords.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return ret;
                    }
                } else if (newView instanceof EditText) {
                    return ret;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                newView.clearFocus();
                return ret;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Locks or unlocks the icon, all three inputs and the action button together; the checkbox and
     * message text are not touched. Does nothing before the binding exists.
     */
    public final void setButtonsEnabled(boolean enabled) {
        if (binding != null) {
            binding.iconImage.setEnabled(enabled);
            binding.firstInput.setEnabled(enabled);
            binding.secondInput.setEnabled(enabled);
            binding.thirdInput.setEnabled(enabled);
            binding.actionButton.setEnabled(enabled);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Creates the account from the first JsonObject passed to execute, through an authenticated
     * Retrofit built for the current app location.
     */
    public final class CreateAccountTask extends AsyncTask<JsonObject, Void, Account> {

        @Override
        public final Account doInBackground(JsonObject... jsonObjects) {
            try {
                Retrofit retrofit = BackendApi.createAuthenticatedRetrofit(activity, AppState.instance.location);
                BackendApi.AccountApi service = retrofit.create(BackendApi.AccountApi.class);

                Response<Account> response = service.createAccount(jsonObjects[0]).execute();
                // body() is null for an unsuccessful HTTP response, so a server rejection and a
                // caught exception both reach onPostExecute as null.
                return response.body();
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Account resultAccount) {
            // Spinner off and controls re-enabled first, however the request ended.
            binding.refreshLayout.setRefreshing(false);
            setButtonsEnabled(true);
            // On failure the stored account is replaced with the default one and no dialog is
            // shown.
            if (resultAccount == null)
                AppPreferences.instance.saveAccount(Account.getDefault());
            else {
                AppPreferences preferences = AppPreferences.instance;
                Account account = preferences.getAccount();
                // The server result is merged via Account.merge into the stored account, or into a
                // fresh default when none is stored.
                if (account == null)
                    account = Account.getDefault();
                account.merge(resultAccount);

                // The merged account is serialised with the shared Gson instance and written under
                // the "registration" key.
                String jsonAcc = AppPreferences.getGson().toJson(account);

                preferences.edit().putString("registration", jsonAcc);
                preferences.edit().commit();

                // After that write, the active account is reset to the default and the Firebase
                // token cleared; dialog 706 then lets its callbacks finish the flow.
                AppPreferences.instance.saveAccount(Account.getDefault());
                AppPreferences.instance.saveFirebaseToken(null, false);

                showDialog(StringRes.registration_dialog_finalize_registration_title, StringRes.registration_finish_process, 706);
            }
        }

        @Override
        public final void onPreExecute() {
        }
    }
}
