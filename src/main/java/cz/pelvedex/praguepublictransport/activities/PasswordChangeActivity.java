/*
 * Hosts a form with three text inputs and a submit button, colouring the inputs as the user types
 * and managing the soft keyboard. AccountUpdateTask sends the account's JSON to the backend
 * through an authenticated Retrofit client while a progress dialog shows. On a non-null response
 * it merges the returned settings into the locally stored account, saves it and shows a success
 * dialog with code 700. Confirming or cancelling that dialog sets RESULT_OK and closes the screen.
 * The progress dialog is a fragment stored under a tag, so it can be found again after the
 * activity is recreated.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActionClickListener;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BindingInflater;
import unnamed.ColorResources;
import unnamed.DialogCancelListener;
import unnamed.DialogFragmentHolder;
import unnamed.BaseActivity;
import unnamed.DialogResultListener;
import unnamed.ImeDoneClickListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.PasswordChangeInsetsListener;
import unnamed.RefreshableFormBinding;
import unnamed.StringRes;

public class PasswordChangeActivity extends BaseActivity implements DialogResultListener, DialogCancelListener {

    public static final int DEFAULT_CODE = 0;

    public RefreshableFormBinding binding;
    public PasswordChangeActivity self;
    /**
     * Account read from preferences in onCreate; on success, the returned settings are merged into
     * this object, and this object, not the server's reply, is what gets saved.
     */
    public Account account;

    /**
     * Progress dialog holder shared by onCreate, onPreExecute and onPostExecute; it stays null
     * when no dialog was ever shown or restored.
     */
    public DialogFragmentHolder progressDialog;

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            ViewCompat.setOnApplyWindowInsetsListener(root, new PasswordChangeInsetsListener(this, root));
            ViewCompat.requestApplyInsets(root);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (RefreshableFormBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_password_change);
        self = this;
        applyWindowInsets();

        // The refresh layout is kept still and disabled, so the pull gesture does nothing; only
        // its colours are configured.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.toolbar.setTitle(StringRes.password_change_title);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        account = AppPreferences.instance.getAccount();

        binding.submitButton.setOnClickListener(new ActionClickListener(3, this));
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edited) {
                // Fewer than 8 characters shows the weak colour, otherwise normal black; for
                // example, 7 characters stay weak and typing the 8th turns the text black.
                if (edited.toString().length() < 8) {
                    binding.nameInput.setTextColor(ContextCompat.getColor(self, ColorResources.password_strength_weak));
                } else {
                    binding.nameInput.setTextColor(ContextCompat.getColor(self, ColorResources.colorAppBlack));
                }
            }
        });
        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edited) {
                // The strength rating is left to AppUtils, which gets the edited field, titleText
                // and the current text.
                AppUtils.updatePasswordStrength(self, binding.emailInput, binding.titleText, edited.toString());
            }
        });
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edited) {
                // The strong colour appears only when this text has at least 8 characters and
                // equals emailInput exactly. For example, the same 8 characters in both fields is
                // strong, while a matching 7-character text stays weak. Only edits in this field
                // re-run the check, so later edits to emailInput do not recolour it.
                if (edited.toString().length() >= 8 && edited.toString().equals(binding.emailInput.getText().toString())) {
                    binding.phoneInput.setTextColor(ContextCompat.getColor(self, ColorResources.password_strength_strong));
                } else {
                    binding.phoneInput.setTextColor(ContextCompat.getColor(self, ColorResources.password_strength_weak));
                }
            }
        });
        binding.phoneInput.setOnEditorActionListener(new ImeDoneClickListener(this));

        // Focus starts in nameInput.
        binding.nameInput.requestFocus();

        // After recreation the fragment manager restores the progress dialog under this tag, and
        // looking it up here lets the task dismiss it later.
        if(getSupportFragmentManager() != null) {
            progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("PasswordChangeActivity.dialogProgress");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the account update off the main thread: onPreExecute shows progress, doInBackground
     * calls the API, and onPostExecute applies the result.
     */
    public final class AccountUpdateTask extends AsyncTask<Account, Void, Account> {

        @Override
        public final Account doInBackground(Account... accounts) {
            try {
                // Builds the API with the current location from AppState and sends the JSON of
                // accounts[0]; any further accounts are ignored.
                Call<Account> call = BackendApi.createAuthenticatedRetrofit(self, AppState.instance.location).create(BackendApi.AccountApi.class)
                        .editAccount(accounts[0].createJson());

                Response<Account> response = call.execute();
                // Retrofit gives a null body for unsuccessful HTTP responses, so those take the
                // same failure path as thrown exceptions, which are logged and turned into null.
                return response.body();
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            return null;
        }

        @Override
        public final void onPostExecute(Account result) {
            if (result != null) {
                Account account = PasswordChangeActivity.this.account;
                if (progressDialog != null) {
                    // State loss is allowed because the task may finish after the activity has
                    // saved its state.
                    progressDialog.dismissAllowingStateLoss();
                }

                // With no locally loaded account, nothing is saved and no success dialog appears;
                // only the progress dialog is dismissed.
                if (account != null) {
                    if (PasswordChangeActivity.this.account.getSettings() != null && result.getSettings() != null) {
                        // Settings are merged only when both the local and the returned account
                        // have them; otherwise the local account is saved unchanged.
                        PasswordChangeActivity.this.account.getSettings().merge(result.getSettings());
                    }
                    AppPreferences.instance.saveAccount(PasswordChangeActivity.this.account);

                    // Code 700 is handled in onPositiveButtonClicked and onCancelled.
                    showDialog(StringRes.dialog_success, StringRes.password_change_success_dialog_message, 700);
                }

            } else {
                // On failure the progress dialog is closed and no message is shown.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }
                }
            }
        }

        @Override
        public final void onPreExecute() {
            if (!isFinishing()) {
                // showProgress receives the existing holder and the tag, and its return value
                // replaces progressDialog.
                progressDialog = DialogFragmentHolder.showProgress(getSupportFragmentManager(), progressDialog, "PasswordChangeActivity.dialogProgress", "PasswordChangeActivity.dialogProgress", getString(StringRes.password_change_progress_dialog), false);
            }
        }
    }

    /**
     * Code 700 returns RESULT_OK and closes the screen; code 702 toggles the soft keyboard with
     * SHOW_FORCED; other codes are ignored. onCancelled handles the same codes the same way, so
     * dismissing a dialog acts like confirming it.
     */
    @Override
    public final void onPositiveButtonClicked(int code) {
        switch (code) {
            case 700:
                setResult(RESULT_OK);
                finish();
                break;
            case 702:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCancelled(int code) {
        switch (code) {
            case 700:
                setResult(RESULT_OK);
                finish();
                break;
            case 702:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger lift while a view has focus, the event is dispatched first, then focus
        // before and after is compared.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View currV = getCurrentFocus();
            if (currV != null) {
                boolean ret = super.dispatchTouchEvent(ev);

                View v = getCurrentFocus();
                // If dispatching cleared focus, the earlier focused view stands in, so the bounds
                // test below still runs against it.
                if (v == null) v = currV;

                if (v.equals(currV)) {
                    Rect r = new Rect();
                    int[] coordinates = new int[2];
                    currV.getLocationOnScreen(coordinates);

                    // Screen bounds of the previously focused view. For example, at (100, 200)
                    // with size 300x50 the rectangle spans x 100 to 400 and y 200 to 250, so a
                    // lift at (50, 220) falls outside and hides the keyboard.
                    r.set(coordinates[0], coordinates[1], coordinates[0] + currV.getWidth(), coordinates[1] + currV.getHeight());

                    if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im != null) im.hideSoftInputFromWindow(currV.getWindowToken(), 0);
                        v.clearFocus();
                    }

                } else if (v instanceof EditText) {
                    // Focus moved to another EditText, so the keyboard stays up.
                    return ret;
                } else {
                    // Focus moved to a view that is not an EditText: the keyboard is hidden via
                    // the old view's window token and the new view's focus is cleared.
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) im.hideSoftInputFromWindow(currV.getWindowToken(), 0);
                    v.clearFocus();
                }

                return ret;
            }
        }
        // Other actions, or a touch with no focused view, pass through unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
