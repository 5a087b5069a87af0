/*
 * Finishes a sign-in and moves the user on to the main screen. onAccountLoaded checks the returned
 * account. It sends users who haven't accepted the terms to TermsActivity and rejects unverified
 * accounts. Otherwise it resets the local session and starts saving the account's identifiers.
 * finishParkingLogin either opens the main screen at once or starts a chain of background checks:
 * RegistrationCheckTask, then OfferTypeCheckTask, then IdentifiersCheckTask. Each check either
 * hands off to the next one or stops the spinner and shows a dialog tagged with request code 703,
 * 730 or 731. The dialog callbacks route on that code to resume the chain, change a setting or
 * call openMain, which starts MainActivity and finishes this screen.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.firebase.PushTokenManager;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.Date;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.LayoutRes;
import unnamed.AddViaClick;
import unnamed.IdentifierDao;
import unnamed.AppState;
import unnamed.ClickAction;
import unnamed.DateFieldClick;
import unnamed.ActionClickListener3;
import unnamed.LoginEditorActionListener;
import unnamed.DialogResultListener;
import unnamed.TicketsManager;
import unnamed.LoginFocusListener;
import unnamed.PasswordFocusListener;
import unnamed.AnalyticsLogger;
import unnamed.DialogCancelListener;
import unnamed.RefreshListener2;
import unnamed.ColorResources;
import unnamed.Logger2;
import unnamed.AppUtilsKt;
import unnamed.ClickRouter3;
import unnamed.TicketUtils;
import unnamed.EmailValidator;
import unnamed.ServerClock;
import unnamed.CacheManager;
import unnamed.AccountCallback;
import unnamed.ViewAndLocationListener;
import unnamed.StringRes;
import unnamed.AppUtils;
import unnamed.ParkingViewUtils;
import unnamed.DimenIds;
import unnamed.AppPreferences;
import unnamed.ActivityLoginBinding;
import unnamed.BindingInflater;
import unnamed.DialogNegativeListener;
import unnamed.IdentifierHelper;
import unnamed.BaseActivity;
import unnamed.MessageDialogFragment;
import unnamed.OrderListener;

public class LoginActivity extends BaseActivity implements DialogResultListener, DialogCancelListener, DialogNegativeListener, OrderListener {
    public static final int DEFAULT_CODE = 0x00;

    public ActivityLoginBinding binding;
    /**
     * Set to this in onCreate and used as the Context by the inner tasks and by the intents to
     * MainActivity; it is null until onCreate has run.
     */
    public LoginActivity loginActivity;
    /**
     * Read from the "bundle_from_guide" extra; it decides whether iconView or secondTextView is
     * shown in the top corner.
     */
    public boolean fromGuide;
    /**
     * Optional email from the "bundle_email" extra; when it is non-empty, onCreate puts it in the
     * first field and moves focus to the password field.
     */
    public String email;

    /**
     * The extra keys here must match the ones onCreate reads; a null email leaves the email field
     * empty.
     */
    public static Intent newIntent(final Context context, final String email, final boolean fromGuide) {
        return new Intent(context, LoginActivity.class)
                .putExtra("bundle_from_guide", fromGuide)
                .putExtra("bundle_email", email);
    }



    @Override
    public final void applyWindowInsets() {
        // binding is null until onCreate has inflated the layout, so an early call falls back to
        // the base class behaviour.
        ViewDataBinding dataBinding = binding;
        if (dataBinding == null) {
            super.applyWindowInsets();
            return;
        }
        View root = dataBinding.getRoot();

        // Only the bottom padding is reset to zero; left, top and right keep the values from the
        // layout before the insets listener takes over.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);

        RefreshListener2 insetsListener = new RefreshListener2(root);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        // Asking for insets again makes the new listener run now rather than waiting for the next
        // insets change.
        ViewCompat.requestApplyInsets(root);
    }


    @Override
    public final int getStatusBarScrimColorRes() {
        return ColorResources.status_bar_scrim_translucent;
    }



    /**
     * Last check in the chain. It is true when the DAO returns at least one identifier for the
     * current server time, which opens the main screen; otherwise dialog 731 is shown, and each of
     * its callbacks still ends in openMain.
     */
    public final class IdentifiersCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(final Void... voids) {
            IdentifiersDatabase database = IdentifiersDatabase.getInstance(loginActivity);
            IdentifierDao dao = database.identifierDao();

            ServerClock serverTime = ServerClock.instance;
            // Without an initialized ServerClock the result is false, so the user gets the
            // register-identifier dialog instead of a crash.
            if (serverTime == null) {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return false;
            }
            Date currentTime = serverTime.now();

            List<Identifier> identifiers = dao.getIdentifiersSince(currentTime);
            // A null list from the DAO is treated the same as an empty one.
            return (identifiers != null) && !identifiers.isEmpty();
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            // The task can finish after the activity has been closed, so UI work is skipped once
            // it is finishing.
            if (isFinishing()) return;

            if (result) {
                openMain(null, null);
            } else {
                // Stopping the spinner and re-enabling the buttons before the dialog lets the user
                // interact again whatever they choose.
                binding.refreshLayout.setRefreshing(false);
                setButtonsEnabled(true);

                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(LoginActivity.this, getSupportFragmentManager());
                builder.title = getString(StringRes.dialog_alert);
                builder.message = getString(StringRes.login_dialog_register_identifier_msg);
                builder.positiveButton = getString(StringRes.login_dialog_register_identifier_positive_btn);
                builder.negativeButton = getString(StringRes.login_dialog_register_identifier_negative_btn);
                builder.requestCode = 731;
                attachDialog(builder);
            }
        }
    }

    /**
     * Middle check. It counts the passes valid at the current server time twice, once with each
     * flag value. Dialog 730 is shown only when either count is positive and the saved offer type
     * is "manual"; every other path goes on to IdentifiersCheckTask.
     */
    public final class OfferTypeCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(final Void... voids) {
            IdentifiersDatabase database = IdentifiersDatabase.getInstance(loginActivity);

            ServerClock serverTime = ServerClock.instance;
            if (serverTime == null) {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return false;
            }

            Date currentTime = serverTime.now();
            Integer ticketCount = database.passDao().countPasses(currentTime, true);
            Integer subscriptionCount = database.passDao().countPasses(currentTime, false);

            // Either count being positive is enough, and a null count counts as zero: for example
            // 0 and 2 give true, while null and 0 give false.
            return (ticketCount != null && ticketCount > 0) || (subscriptionCount != null && subscriptionCount > 0);
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            if (isFinishing()) return;

            if (result) {
                Account account = AppPreferences.instance.getAccount();
                // With no account or settings there is no offer type to ask about, so the dialog
                // is skipped.
                if (account == null || account.getSettings() == null) {
                    new LoginActivity.IdentifiersCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                }

                String offerType = account.getSettings().getTicketPurchaseOfferType();
                if ("manual".equals(offerType)) {
                    binding.refreshLayout.setRefreshing(false);
                    setButtonsEnabled(true);

                    MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(LoginActivity.this, getSupportFragmentManager());
                    builder.title = getString(StringRes.dialog_alert);
                    builder.message = getString(StringRes.login_dialog_change_offer_type_msg);
                    builder.positiveButton = getString(StringRes.login_dialog_change_offer_positive_btn);
                    builder.neutralButton = getString(StringRes.login_dialog_change_offer_neutral_btn);
                    builder.negativeButton = getString(StringRes.login_dialog_change_offer_negative_btn);
                    builder.requestCode = 730;
                    attachDialog(builder);
                } else {
                    new LoginActivity.IdentifiersCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                new LoginActivity.IdentifiersCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * First check in the chain. It returns true only when the device identifier is not valid and
     * at least one identifier from getRawIdentifiersSince has passes; a valid device identifier
     * always gives false.
     */
    public final class RegistrationCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(final Void... voids) {
            IdentifiersDatabase database = IdentifiersDatabase.getInstance(loginActivity);
            if (!IdentifierHelper.isDeviceIdentifierValid(loginActivity)) {
                ServerClock serverTime = ServerClock.instance;
                if (serverTime == null) {
                    Logger2.warn("ServerTime not initialized. Call init(context) first.");
                    return false;
                }
                Date currentTime = serverTime.now();

                List<Identifier> identifiers = database.identifierDao().getRawIdentifiersSince(currentTime);
                if (identifiers != null && !identifiers.isEmpty()) {
                    // The loop stops at the first identifier that has passes, so later identifiers
                    // are never queried.
                    for (Identifier identifier : identifiers) {
                        List<Pass> passes = database.passDao().getPassesForType(identifier.getId(), currentTime);
                        if (passes != null && !passes.isEmpty()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            if (isFinishing()) return;

            // true shows dialog 703, whose callbacks either continue to OfferTypeCheckTask or
            // leave for registration; false goes straight on to the offer-type check.
            if (result) {
                binding.refreshLayout.setRefreshing(false);
                setButtonsEnabled(true);

                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(LoginActivity.this, getSupportFragmentManager());
                builder.title = getString(StringRes.dialog_alert);
                builder.message = getString(StringRes.login_dialog_not_registered_msg);
                builder.positiveButton = getString(StringRes.guide_btn_later);
                builder.negativeButton = getString(StringRes.login_dialog_not_registered_positive_btn);
                builder.requestCode = 703;
                attachDialog(builder);
            } else {
                new LoginActivity.OfferTypeCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        if (requestCode == 702) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // toggleSoftInput flips the keyboard's visibility rather than only showing it.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else if (requestCode == 703) {
            new LoginActivity.OfferTypeCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (requestCode == 730) {
            setTicketPurchaseOfferType2(null);
        } else if (requestCode == 731) {
            openMain(null, null);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        // Only dialog 730 has a neutral button here; it stores "disabled" and then continues the
        // chain.
        if (requestCode == 730) {
            setTicketPurchaseOfferType2("disabled");
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 702) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else if (requestCode == 703) {
            new LoginActivity.OfferTypeCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (requestCode == 730) {
            setTicketPurchaseOfferType2("passes");
        } else if (requestCode == 731) {
            openMain("add-identifier", "");
        }
    }

    @Override
    public void onIndexChanged(int requestCode) {
        // 703 leaves login for RegisterAsIdentifierActivity and finishes, so Back won't return
        // here. 730 passes "manual", which is already the saved value (the dialog only appears
        // then), so nothing is logged or saved and only the chain goes on.
        if (requestCode == 703) {
            Intent intent = new Intent(this, RegisterAsIdentifierActivity.class)
                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", true);
            startActivity(intent);
            finish();
        } else if (requestCode == 730) {
            setTicketPurchaseOfferType2("manual");
        } else if (requestCode == 731) {
            openMain(null, null);
        }
    }

    // Hides the keyboard when the user taps outside the focused view
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Only a finger-up with a focused view is handled; the event is dispatched first so the
        // tap can move focus before the decision is made.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v != null) {
                boolean retValue = super.dispatchTouchEvent(event);

                View newFocus = getCurrentFocus();
                // If the tap cleared focus entirely, it is treated as if focus stayed on the old
                // view.
                if (newFocus == null) newFocus = v;

                // Same view still focused: its on-screen bounds are built from its location and
                // size. For example, a field at (100,400) that is 500 by 120 gives x 100..600 and
                // y 400..520, so a tap at (300,450) keeps the keyboard open.
                if (newFocus.equals(v)) {
                    Rect outRect = new Rect();
                    int[] screenCoords = new int[2];
                    v.getLocationOnScreen(screenCoords);
                    outRect.set(screenCoords[0],
                            screenCoords[1],
                            screenCoords[0] + v.getWidth(),
                            screenCoords[1] + v.getHeight());

                    if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) return retValue;
                } else if (newFocus instanceof EditText) {
                    return retValue;
                }

                // Any other tap hides the keyboard using the old view's window and clears focus
                // from whichever view now holds it.
                hideKeyboard(v);
                newFocus.clearFocus();
                return retValue;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Does nothing for a null view or when the input service is unavailable.
     */
    public void hideKeyboard(final View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * A null account stops the spinner and stores the default account. Terms not yet accepted go
     * to TermsActivity for result 915. An unverified account is replaced by the default and gets
     * an error dialog. Only a verified account with accepted terms goes on.
     */
    public final void onAccountLoaded(final Account account) {
        if (account == null) {
            binding.refreshLayout.setRefreshing(false);
            setButtonsEnabled(true);

            AppPreferences.instance.saveAccount(Account.getDefault());
        } else {
            if (!account.getHasTermsAccepted()) {
                binding.refreshLayout.setRefreshing(false);
                setButtonsEnabled(true);

                Intent intent = new Intent(this, TermsActivity.class)
                        .putExtra("bundle_account", account);
                startActivityForResult(intent, 915);
            } else if (!account.isVerified()) {
                binding.refreshLayout.setRefreshing(false);
                setButtonsEnabled(true);

                AppPreferences.instance.saveAccount(Account.getDefault());
                showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.login_dialog_not_verified_msg), -1);
            } else {
                // Parking login data from any previous session is removed, and the cache is
                // cleared, before the new account is stored.
                AppPreferences.instance.getEditor()
                        .remove("parking_token")
                        .remove("parking_user")
                        .commit();
                CacheManager.instance.clearCache();

                // The identifiers are taken off the account before it is merged into preferences
                // and are passed to the save task instead.
                List<Identifier> identifiers = account.getIdentifiers();
                account.setIdentifiers(null);
                AppPreferences.instance.mergeAccount(account);

                // The singleton is created if it is absent, before the static refresh call.
                if (PushTokenManager.instance == null) {
                    PushTokenManager.instance = new PushTokenManager();
                }
                PushTokenManager.refreshToken();
                TicketsManager.instance.stopBackgroundWork();

                TicketsManager ticketsManager = TicketsManager.instance;
                IdentifiersResponse response = new IdentifiersResponse(identifiers);
                ViewAndLocationListener listener = new ViewAndLocationListener(this);
                // A new save replaces any one still running
                AsyncTask previousTask = ticketsManager.identifiersTask;
                if (previousTask != null) {
                    previousTask.cancel(true);
                }
                TicketsManager.SaveIdentifiersTask saveTask = ticketsManager.new SaveIdentifiersTask();
                // The listener is attached and the task is registered on TicketsManager before it
                // starts, so a later call can find and cancel it.
                saveTask.activityRef = listener;
                ticketsManager.identifiersTask = saveTask;
                saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new IdentifiersResponse[]{response});
            }
        }
    }

    /**
     * A non-null parking user is saved directly; a null one schedules the parking-user worker
     * instead. The payment-cards worker is scheduled in both cases. useDefaults true skips every
     * check and opens the main screen.
     */
    public final void finishParkingLogin(final ParkingUser parkingUser, final boolean useDefaults) {
        if (isFinishing()) return;

        if (parkingUser != null) {
            AppPreferences.instance.saveParkingUser(parkingUser);
        } else {
            ParkingViewUtils.scheduleParkingUserWorker(this);
        }
        TicketUtils.schedulePaymentCardsWorker(this);

        if (!useDefaults) {
            new LoginActivity.RegistrationCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            openMain(null, null);
        }
    }

    /**
     * Safe to call before the layout exists. It is called with false while the terms-consent
     * request runs and with true whenever the spinner stops.
     */
    public final void setButtonsEnabled(final boolean enabled) {
        if (binding != null) {
            binding.secondTextView.setEnabled(enabled);
            binding.iconView.setEnabled(enabled);
            binding.firstEditText.setEnabled(enabled);
            binding.secondEditText.setEnabled(enabled);
            binding.positiveButton.setEnabled(enabled);
            binding.firstTextView.setEnabled(enabled);
            binding.negativeButton.setEnabled(enabled);
        }
    }

    /**
     * Nothing changes when offerType is null, the account or its settings are missing, or the
     * value equals the saved one; in every such case IdentifiersCheckTask still starts.
     */
    public final void setTicketPurchaseOfferType2(final String offerType) {
        Account account = AppPreferences.instance.getAccount();

        if (offerType != null && account != null && account.getSettings() != null) {
            if (!offerType.equals(account.getSettings().getTicketPurchaseOfferType())) {
                AnalyticsLogger.instance.logSettingsChanged("ticket_purchase_offer_type", offerType);

                account.getSettings().setTicketPurchaseOfferType(offerType);

                AccountSettings settings = account.getSettings();
                ServerClock serverTime = ServerClock.instance;
                // Here the settings object has already been changed in memory. Returning skips
                // both the merge and the final IdentifiersCheckTask, so this call opens no further
                // screen.
                if (serverTime == null) {
                    Logger2.warn("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                Date currentTime = serverTime.now();
                // The timestamp is server milliseconds plus 10 seconds, turned into whole seconds:
                // 5,000 ms gives (5,000 + 10,000) / 1000 = 15.
                settings.setClientTimestamp((currentTime.getTime() + 10000L) / 1000L);
                AppPreferences.instance.mergeAccount(account);
            }
        }

        new LoginActivity.IdentifiersCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stops the spinner and shows the success message before leaving. An empty or null target
     * opens the tickets screen; any other target opens the notification intent with its payload.
     * finish() keeps login off the back stack.
     */
    public final void openMain(final String notificationTarget, final String payload) {
        if (isFinishing()) return;

        binding.refreshLayout.setRefreshing(false);
        setButtonsEnabled(true);

        showMessageOnUiThread(1, getString(StringRes.login_success));

        if (TextUtils.isEmpty(notificationTarget)) {
            startActivity(MainActivity.createTicketsIntent(loginActivity, null, false));
        } else {
            startActivity(MainActivity.createNotificationIntent(loginActivity, notificationTarget, payload));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 915 comes from TermsActivity. An OK result with an account sends the terms
        // consent to the backend, with the spinner on and the buttons locked until AccountCallback
        // responds.
        if (requestCode == 915) {
            if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("bundle_account") != null) {
                Account account = data.getParcelableExtra("bundle_account");

                binding.refreshLayout.setRefreshing(true);
                setButtonsEnabled(false);

                BackendApi.createLoginRetrofit(loginActivity, AppState.instance.location)
                        .create(BackendApi.AccountApi.class)
                        .editAccount(account.createJsonForTermsConsent())
                        .enqueue(new AccountCallback(this));
            } else {
                // Any other result, such as declining or backing out, unregisters push, clears the
                // session and stops background work.
                if (PushTokenManager.instance == null) {
                    PushTokenManager.instance = new PushTokenManager();
                }
                PushTokenManager.unregisterPushToken(loginActivity);

                AppPreferences.instance.clearUserSession();
                TicketsManager.instance.stopBackgroundWork();

                // These flags clear the current task, so GuideActivity becomes its new root.
                Intent intent = new Intent(this, GuideActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request is in progress, shown by the spinner.
        if (!binding.refreshLayout.isRefreshing()) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before applyWindowInsets and every listener below, which all read
        // it.
        binding = BindingInflater.setContentViewAndBind(this, LayoutRes.activity_login);

        loginActivity = this;
        applyWindowInsets();

        fromGuide = getIntent().getBooleanExtra("bundle_from_guide", false);
        email = getIntent().getStringExtra("bundle_email");

        binding.refreshLayout.setRefreshing(false);
        // The refresh layout is disabled so a swipe can't trigger it; it serves only as a progress
        // indicator that the code switches on and off.
        binding.refreshLayout.setEnabled(false);

        int[] brandColors = AppUtils.getBrandColors();
        binding.refreshLayout.setColorSchemeResources(brandColors);

        int adjustedSwipeDistance = getResources().getDimensionPixelSize(DimenIds.swipe_refresh_layout_height);
        // The spinner travels from 0 to the dimension's pixel height when it appears.
        binding.refreshLayout.setProgressViewOffset(false, 0, adjustedSwipeDistance);

        ((RelativeLayout.LayoutParams)binding.iconView.getLayoutParams()).topMargin = AppUtilsKt.getStatusBarHeight(this);
        // Only one of the two top controls is visible: secondTextView when coming from the guide,
        // iconView otherwise. Both are pushed below the status bar.
        binding.iconView.setVisibility(fromGuide ? View.GONE : View.VISIBLE);
        binding.iconView.setOnClickListener(new AddViaClick(1, this));

        ((RelativeLayout.LayoutParams)binding.secondTextView.getLayoutParams()).topMargin = AppUtilsKt.getStatusBarHeight(this);
        binding.secondTextView.setVisibility(fromGuide ? View.VISIBLE : View.GONE);
        binding.secondTextView.setOnClickListener(new ActionClickListener(1, this));

        binding.negativeButton.setOnClickListener(new ClickAction(1, this));
        binding.firstTextView.setOnClickListener(new DateFieldClick(2, this));
        binding.positiveButton.setOnClickListener(new ActionClickListener3(0, this));
        binding.thirdTextView.setOnClickListener(new ClickRouter3(3, this));

        binding.firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The email text stays red until EmailValidator accepts it.
                if (EmailValidator.isValid(s.toString())) {
                    binding.firstEditText.setTextColor(ContextCompat.getColor(loginActivity, ColorResources.colorAppBlack));
                } else {
                    binding.firstEditText.setTextColor(ContextCompat.getColor(loginActivity, ColorResources.colorAppRed));
                }
            }
        });

        binding.secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password turns black from 8 characters: "abc1234" (7) is red and "abc12345"
                // (8) is black.
                if (s.toString().length() >= 8) {
                    binding.secondEditText.setTextColor(ContextCompat.getColor(loginActivity, ColorResources.colorAppBlack));
                } else {
                    binding.secondEditText.setTextColor(ContextCompat.getColor(loginActivity, ColorResources.colorAppRed));
                }
            }
        });

        binding.secondEditText.setOnEditorActionListener(new LoginEditorActionListener(this));
        binding.firstEditText.setOnFocusChangeListener(new LoginFocusListener(this));
        binding.secondEditText.setOnFocusChangeListener(new PasswordFocusListener(this));

        setButtonsEnabled(true);
        binding.firstInputLayout.requestFocus();

        // With a prefilled email, focus moves to the password field; otherwise it stays on the
        // first input layout.
        if (email != null && !email.isEmpty()) {
            binding.firstEditText.setText(email);
            binding.secondEditText.requestFocus();
        }
    }
}
