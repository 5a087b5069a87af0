package cz.pelvedex.praguepublictransport.activities.congress;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.ApiCallback;
import unnamed.AppIdDialog;
import unnamed.AppIdDialogListener;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.DowntimeRefresher;
import unnamed.DrawableResources2;
import unnamed.ErrorLogger;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.RedeemDowntimeDialog;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ToolbarBaseActivity;
import unnamed.ViewIds;

/**
 * Screen where a code is typed in or taken from the "code" parameter of a link. Failed attempts
 * are counted in preferences, and after three failures further tries are blocked for a while.
 */
public class RedeemCodeActivity extends ToolbarBaseActivity {
    static final String EXTRA_REDEEM_CODE = "EXTRA_REDEEM_CODE";

    public Button redeemButton;
    public EditText codeField;
    public SwipeRefreshLayout refreshLayout;

    public RedeemDowntimeDialog downtimeDialog;
    public Handler handler3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_redeem_code);

        this.redeemButton = this.findViewById(ViewIds.btn_redeem_code);
        this.codeField = this.findViewById(ViewIds.et_redeem_code);
        this.refreshLayout = this.findViewById(ViewIds.swipe_refresh_layout);

        ActionBar toolbar = this.getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
        }

        // A null email selects the code-only endpoint.
        redeemButton.setOnClickListener(v -> redeemCode(codeField.getText().toString(), null));

        setButtonEnabled(false);

        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String code = s.toString();

                    // setText calls this watcher again. The second pass finds no lowercase
                    // letters, so it stops there. start + count puts the cursor back at the end of
                    // the edit.
                    if (code.matches(".*[a-z].*")) {
                        codeField.setText(code.toUpperCase());
                        codeField.setSelection(start + count);
                    }

                    // Any non-empty code enables the button; the format is not checked here.
                    setButtonEnabled(!code.isEmpty());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The same check runs in onNewIntent, so links that arrive while the screen is open are
        // handled too.
        if (isValidRedeemIntent(getIntent())) {
            handleRedeemUri(getIntent().getData());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (isValidRedeemIntent(intent)) {
            handleRedeemUri(intent.getData());
        }
    }

    public Button getActionButton() {
        return this.redeemButton;
    }

    /**
     * Returns false for a null intent or missing data. The scheme is compared ignoring case.
     */
    public static boolean isValidRedeemIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            return scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("open.transit-app.example"));
        } else {
            return false;
        }
    }


    /**
     * data must be non-null, which both callers ensure through isValidRedeemIntent. In the first
     * two branches the activity finishes and the code is never used.
     */
    public final void handleRedeemUri(Uri data) {
        if (AppPreferences.instance.isGuideSeen()) {
            if (AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
                Toast.makeText(getApplicationContext(), StringRes.app_not_installed_from_official_source, Toast.LENGTH_LONG).show();
                Intent intent = MainActivity.createTicketsIntent(this, null, false);
                startActivity(intent);
                this.finish();
            } else {
                String code = data.getQueryParameter("code");

                if (!TextUtils.isEmpty(code)) {
                    codeField.setText(code);
                    // Clearing the data makes isValidRedeemIntent(getIntent()) false from now on.
                    // onNewIntent does not call setIntent, so this always clears the launching
                    // intent.
                    getIntent().setData(null);
                }
            }
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            this.finish();
        }
    }

    /**
     * 60,000 ms in a minute and 86,400,000 ms in a day.
     */
    private final static long MINUTE_IN_MILLISECONDS = 1000 * 60;
    private final static long DAY_IN_MILLISECONDS = 24 * 60 * MINUTE_IN_MILLISECONDS;

    /**
     * Before each request: counters reset once a day has passed since the last counted failure.
     * While a delay is running and three or more failures are stored, the downtime dialog is shown
     * instead of sending the request.
     */
    public final void redeemCode(final String redeemCode, final String email) {
        ServerClock clock = ServerClock.instance;
        if (clock == null) {
            Logger.error("ServerTime not initialized. Call init(context) first.");
            return;
        }

        Date now = clock.getNow();
        long lastTry = AppPreferences.instance.getLong("PREFS_CONGRESS_LAST_INPUT_TIMESTAMP", 0);
        // If no failure was ever stored, lastTry is 0, so the reset always runs and only writes
        // zeros.
        if (now.after(new Date(lastTry + DAY_IN_MILLISECONDS))) {
            AppPreferences.instance.getEditor()
                    .putInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0)
                    .apply();

            AppPreferences.instance.getEditor()
                    .putInt("PREFS_CONGRESS_FAILED_DELAY_MINUTES", 0)
                    .apply();
        }

        final int delayMinutes = AppPreferences.instance.getInt("PREFS_CONGRESS_FAILED_DELAY_MINUTES", 0);
        if (delayMinutes > 0) {
            // The int delay is widened to long. Example: a failure at T with a 15-minute delay
            // blocks until T + 900,000 ms.
            long bannedUntil = lastTry + (delayMinutes * MINUTE_IN_MILLISECONDS);
            Date bannedUntilDate = new Date(bannedUntil);
            if (now.before(bannedUntilDate)) {
                int failedAttempts = AppPreferences.instance.getInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0);

                if (failedAttempts >= 3) {
                    Bundle arguments = new Bundle();
                    arguments.putLong("BUNDLE_NEXT_TRY_TIMESTAMP", bannedUntil);

                    this.downtimeDialog = new RedeemDowntimeDialog();
                    downtimeDialog.setArguments(arguments);

                    if (this.handler3 == null) this.handler3 = new Handler();
                    this.handler3.post(new DowntimeRefresher(this));


                    dismissDialogFragments();

                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(this.downtimeDialog,
                            "cz.pelvedex.praguepublictransport.dialogs.CongressRedeemDowntimeDialog.CONGRESS_REDEEM_DOWNTIME_DIALOG");
                    // commitAllowingStateLoss does not throw after the state is saved, but the
                    // dialog may then be missing after a restore.
                    transaction.commitAllowingStateLoss();

                    return;
                }
            }
        }

        // Reaching here with three or more failures means the block is over. Only the count is
        // reset; the delay is kept so that the next block is longer.
        if (AppPreferences.instance.getInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0) >= 3) {
            // Block period has passed, start counting attempts again
            AppPreferences.instance.getEditor()
                    .putInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0)
                    .apply();
        }

        // Disabled while the request is running; both callbacks enable it again.
        this.setButtonEnabled(false);

        Retrofit retrofit = BackendApi.buildRetrofit(this, AppState.instance.location, null, null, false, false, false, false);
        BackendApi.CongressApi api = retrofit.create(BackendApi.CongressApi.class);

        Call<List<Ticket>> call;
        if (email == null) {
            call = api.getCongressTicket(redeemCode);
        } else {
            call = api.getCongressTicketWithEmail(redeemCode, email);
        }

        this.showRefresh();
        call.enqueue(new ApiCallback<List<Ticket>>(retrofit) {
            @Override
            public void onSuccess(List<Ticket> value) {
                // The isFinishing checks stop preferences, UI and navigation from being changed
                // after the screen is closing.
                if (!isFinishing()) {
                    // Success clears only the failure count. The delay and the last-failure
                    // timestamp stay as they are.
                    AppPreferences.instance.getEditor()
                            .putInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0)
                            .apply();

                    setButtonEnabled(true);
                    hideRefresh();

                    if (!AppPreferences.instance.getBoolean("app_id_seen", false)
                            && !AppPreferences.instance.getAccount().isLoggedIn()) {
                        Bundle arguments = new Bundle();
                        arguments.putBoolean("cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.BUNDLE_SHOW_BACK_BTN", true);

                        AppIdDialog appIdDialog = new AppIdDialog();
                        appIdDialog.setArguments(arguments);
                        appIdDialog.listener = new AppIdDialogListener(RedeemCodeActivity.this);

                        FragmentManager manager = RedeemCodeActivity.this.getSupportFragmentManager();
                        manager.beginTransaction()
                                .add(appIdDialog, "cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.APP_ID_DIALOG")
                                .commitAllowingStateLoss();
                    } else {
                        Intent intent = MainActivity.createTicketsIntent(RedeemCodeActivity.this, null, true);
                        startActivity(intent);
                        RedeemCodeActivity.this.finish();
                    }
                }
            }

            @Override
            public void onApiResult(ApiError apiError, boolean onErrorClicked) {
                if (!isFinishing()) {
                    setButtonEnabled(true);
                    hideRefresh();

                    // 4008 opens email verification with the same code. It is not counted as a
                    // failure, and this screen stays open.
                    if (apiError.getCode() == 4008) {
                        Intent intent = new Intent(RedeemCodeActivity.this, CongressVerificationActivity.class);
                        intent.putExtra(EXTRA_REDEEM_CODE, redeemCode);
                        startActivity(intent);
                    } else if (apiError.getCode() == 4007 || apiError.getCode() == 4009) {
                        int failedAttempts = AppPreferences.instance.getInt("PREFS_CONGRESS_FAILED_ATTEMPTS", 0);
                        int delayMinutes = AppPreferences.instance.getInt("PREFS_CONGRESS_FAILED_DELAY_MINUTES", 0);

                        ServerClock clock = ServerClock.instance;
                        // Without a clock nothing is recorded and no message is shown.
                        if (clock == null) {
                            Logger.error("ServerTime not initialized. Call init(context) first.");
                            return;
                        }
                        // This timestamp is the base for both the one-day reset and the end of the
                        // block.
                        long now = clock.getNow().getTime();
                        AppPreferences.instance.getEditor()
                                .putLong("PREFS_CONGRESS_LAST_INPUT_TIMESTAMP", now)
                                .apply();

                        failedAttempts++;

                        AppPreferences.instance.getEditor()
                                .putInt("PREFS_CONGRESS_FAILED_ATTEMPTS", failedAttempts)
                                .apply();

                        // From the third failure on, the waiting time starts at 15 minutes and doubles up to 120
                        if (failedAttempts >= 3) {
                            if (delayMinutes == 0) {
                                AppPreferences.instance.getEditor()
                                        .putInt("PREFS_CONGRESS_FAILED_DELAY_MINUTES", 15)
                                        .apply();
                            } else {
                                // 15 becomes 30, then 60, then 120. The next doubling would give
                                // 240, which is over the limit and is not stored, so the delay
                                // stays at 120.
                                delayMinutes *= 2;
                                if (delayMinutes <= 120) {
                                    AppPreferences.instance.getEditor()
                                            .putInt("PREFS_CONGRESS_FAILED_DELAY_MINUTES", delayMinutes)
                                            .apply();
                                }
                            }
                        }

                        showErrorMessage(apiError.getMessage());
                    } else {
                        showErrorMessage(apiError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The background is swapped together with the enabled state. A null button is ignored.
     */
    public final void setButtonEnabled(boolean enabled) {
        Button actionButton = getActionButton();

        if (actionButton != null) {
            Drawable background;
            if (enabled) {
                background = ContextCompat.getDrawable(this, DrawableResources2.button_green_selector);
            } else {
                background = ContextCompat.getDrawable(this, DrawableResources2.button_grey_light);
            }

            actionButton.setBackground(background);
            actionButton.setEnabled(enabled);
        }
    }

    public void showRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
