/*
 * Lists the locally stored payment cards with a checkbox each. On back, it saves the choice if
 * currentSelectedId differs from the id the screen opened with. The intent's type picks the
 * target. "tickets", which is also the value used when the extra is absent, stores the id as the
 * account's one-click token and sends the account settings. Any other type makes the id the
 * parking user's default card. onCreate starts LoadCardsTask, whose result showCards turns into
 * rows and keeps in cards for the parking update, and finishWithType returns RESULT_OK with the
 * type in EXTRA_TYPE.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.util.List;
import java.util.WeakHashMap;

import retrofit2.Retrofit;

import unnamed.PaymentCardSettingsCallback;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.SharedClickListener;
import unnamed.DialogFragmentHolder;
import unnamed.DimenIds;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.ParkingResponseCallback;
import unnamed.DefaultCardParkingUserCallback;
import unnamed.PaymentCardCheckListener;
import unnamed.ScreenBinding;
import unnamed.ServerClock;
import unnamed.PaymentCardSelectionInsetsListener;
import unnamed.StringRes;
import unnamed.ViewIds;

public class PaymentCardSelectionActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Looked up by tag in onCreate, so showProgressDialog and the isShowing checks see a dialog
     * left over from an earlier instance of this screen.
     */
    public DialogFragmentHolder progressDialog;
    public ScreenBinding binding;
    public String type;
    /**
     * Both ids start as the intent's selected id; back compares them to decide whether anything
     * must be saved.
     */
    public String initialSelectedId;
    /**
     * Set by showCards; setDefaultCard sends it as the parking user's favourite cards.
     */
    public List<PaymentCard> cards;
    public String currentSelectedId;

    /**
     * str is the type, where "tickets" selects the one-click token and any other value the parking
     * default; str2 is the id of the card to show as selected.
     */
    public static Intent createIntent(Context context, String str, String str2) {
        return new Intent(context, PaymentCardSelectionActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", str)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ID", str2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ScreenBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_payment_card_selection);
        applyWindowInsets();

        Intent intent = getIntent();
        this.progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("PaymentCardSelectionActivity.dialogProgress");
        if ((intent != null) && (intent.getExtras() != null)) {
            // Missing extras fall back to the "tickets" type and an empty selected id.
            this.type = intent.getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_TYPE", "tickets");
            String stringExtra = intent.getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ID", "");
            this.currentSelectedId = stringExtra;
            this.initialSelectedId = stringExtra;

            binding.toolbar.setTitle(StringRes.payment_card_selection_title);
            setSupportActionBar(binding.toolbar);

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowHomeEnabled(true);
            }

            new LoadCardsTask().execute();
            return;
        }
        // Without extras the screen closes at once and loads nothing.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // An unchanged selection closes as a plain back press with no request.
        if (this.initialSelectedId.equals(this.currentSelectedId)) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if ("tickets".equals(this.type)) {
            String str = this.currentSelectedId;
            Account account = AppPreferences.instance.getAccount();
            // Without an account or settings the screen still finishes with RESULT_OK and type
            // "tickets", but sends nothing.
            if (account == null) {
                finishWithType("tickets");
                return;
            }

            AccountSettings settings = account.getSettings();
            if (settings == null) {
                finishWithType("tickets");
                return;
            } else {
                // The token is stamped with server time in seconds and merged locally before the
                // request, and PaymentCardSettingsCallback receives that same account instance.
                // Without a server clock the method logs and returns, so back leaves the screen
                // open.
                settings.setOneClickPaymentToken(str);
                ServerClock serverClock = ServerClock.instance;
                if (serverClock == null) {
                    Logger2.logError("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                settings.setClientTimestamp(serverClock.getServerDate().getTime() / 1000);
                account.setSettings(settings);
                AppPreferences.instance.mergeAccount(account);
                showProgressDialog();
                BackendApi.buildRetrofit(this, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.AccountApi.class).editAccountSettings(settings.createJsonObject()).enqueue(new PaymentCardSettingsCallback(this, account));
            }
        } else {
            // Every type other than "tickets" goes to the parking default.
            setDefaultCard(this.currentSelectedId);
        }
    }

    /**
     * Tells the caller through EXTRA_TYPE which setting was saved.
     */
    public final void finishWithType(String str) {
        Intent intent = new Intent();
        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", str);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * With a stored parking user, this sets its default id, stamps it with server time in seconds,
     * saves it locally, attaches the loaded cards and posts it. Both onResult and onSuccess finish
     * with type "parking" unless the screen is already closing. Without a stored user it cancels
     * the unique ParkingUserWorker work and fetches the user, leaving the rest to
     * DefaultCardParkingUserCallback with the chosen id.
     */
    public final void setDefaultCard(String str) {
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        Retrofit create;
        if (parkingUser != null) {
            parkingUser.setDefaultPaymentCardOriginalPaymentId(str);
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return;
            }

            parkingUser.setClientTimestamp(serverClock.getServerDate().getTime() / 1000);
            AppPreferences.instance.saveParkingUser(parkingUser);
            parkingUser.setFavoritePaymentCards(this.cards);
            // Shows the progress dialog only when none is up, since onCreate may have found one
            // from an earlier instance.
            if ((this.progressDialog == null) || (this.progressDialog.getDialog() == null) || !this.progressDialog.getDialog().isShowing()) {
                showProgressDialog();
            }

            ParkingApi.getInstance();
            create = ParkingApi.getRetrofitWithToken(this, false);
            create.create(ParkingApi.ProfileApi.class).updateUser(parkingUser.createUpdateJson(true)).enqueue(new ParkingResponseCallback<BaseParkingResponse<Void>>(create) {
                @Override
                public final void onResult(BaseParkingResponse<Void> baseParkingResponse, boolean isError) {
                    PaymentCardSelectionActivity activity = PaymentCardSelectionActivity.this;
                    if (!activity.isFinishing()) {
                        int defaultValue = PaymentCardSelectionActivity.DEFAULT_VALUE;
                        activity.finishWithType("parking");
                    }
                }

                @Override
                public final void onSuccess(BaseParkingResponse<Void> baseParkingResponse) {
                    PaymentCardSelectionActivity activity = PaymentCardSelectionActivity.this;
                    if (!activity.isFinishing()) {
                        int defaultValue = PaymentCardSelectionActivity.DEFAULT_VALUE;
                        activity.finishWithType("parking");
                    }
                }
            });
            return;
        }

        WorkManager.getInstance(this).cancelUniqueWork("cz.pelvedex.praguepublictransport.ParkingUserWorker");
        if ((this.progressDialog == null) || (this.progressDialog.getDialog() == null) || !this.progressDialog.getDialog().isShowing()) {
            showProgressDialog();
        }

        ParkingApi.getInstance();
        create = ParkingApi.getRetrofitWithToken(this, false);
        create.create(ParkingApi.ProfileApi.class).getUser().enqueue(new DefaultCardParkingUserCallback(this, create, str));
    }

    /**
     * Keeps the list for setDefaultCard, then shows either the empty state or one row per card.
     */
    public final void showCards(List<PaymentCard> list) {
        this.cards = list;
        // For a null or empty list, the filter and header containers show and the scroll area and
        // progress bar are hidden.
        if ((list == null) || list.isEmpty()) {
            this.binding.filterContainer.setVisibility(View.VISIBLE);
            this.binding.scrollContainer.setVisibility(View.GONE);
            this.binding.progressBar.setVisibility(View.GONE);
            this.binding.headerContainer.setVisibility(View.VISIBLE);
            return;
        }

        this.binding.filterContainer.setVisibility(View.GONE);
        this.binding.scrollContainer.setVisibility(View.VISIBLE);
        // Clears earlier rows so a second call does not add duplicates.
        this.binding.footerContainer.removeAllViews();
        for (PaymentCard card : list) {
            // A box starts checked only when its card's paymentIdOriginal equals
            // currentSelectedId; if two cards shared that id, both would start checked.
            boolean equals = this.currentSelectedId.equals(card.getPaymentIdOriginal());
            // The inflater field is filled on first use and reused for the later rows.
            LayoutInflater layoutInflater = this.layoutInflater;
            if (layoutInflater == null) {
                layoutInflater = getLayoutInflater();
                this.layoutInflater = layoutInflater;
            }

            // Inflated without attaching, then added to the container at the end of the loop body.
            RelativeLayout constraintLayout = (RelativeLayout) layoutInflater.inflate(LayoutRes.layout_payment_card_selection, this.binding.footerContainer, false);
            CheckBox checkBox = constraintLayout.findViewById(ViewIds.checkbox);
            ParkingItemInfoLayout parkingItemInfoLayout = constraintLayout.findViewById(ViewIds.layout_card);
            constraintLayout.setOnClickListener(new SharedClickListener(6, checkBox));
            checkBox.setChecked(equals);
            // Each checkbox listener gets the card, the whole list and the box itself.
            checkBox.setOnCheckedChangeListener(new PaymentCardCheckListener(this, card, list, checkBox));
            parkingItemInfoLayout.setLayoutEnabled(false);
            parkingItemInfoLayout.setTitle(card.getNameForView());
            parkingItemInfoLayout.setSubTitle(card.getMaskedCln());
            parkingItemInfoLayout.setImage(ContextCompat.getDrawable(this, card.getIconResId()));
            parkingItemInfoLayout.setImageLeftMargin(getResources().getDimensionPixelSize(DimenIds.padding_small));
            this.binding.footerContainer.addView(constraintLayout);
        }
    }

    public final void showProgressDialog() {
        progressDialog = DialogFragmentHolder.showProgress(getSupportFragmentManager(), this.progressDialog, "PaymentCardSelectionActivity.dialogProgress", "PaymentCardSelectionActivity.dialogProgress", getString(StringRes.payment_card_selection_progress_dialog), false);
    }

    @Override
    public final void applyWindowInsets() {
        ViewDataBinding viewBinding = binding;
        if (viewBinding != null) {
            View root = viewBinding.getRoot();
            PaymentCardSelectionInsetsListener listener = new PaymentCardSelectionInsetsListener(this, root);
            // Handle window insets on the root view and ask for them right away.
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        }
    }

    /**
     * Reads the stored cards off the main thread and, unless the screen is closing, hands them to
     * showCards on the main thread; a null result shows the empty state.
     */
    public final class LoadCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {
        @Override
        public final List<PaymentCard> doInBackground(Void... voidArr) {
            return TicketsDatabase.getInstance(PaymentCardSelectionActivity.this).getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> list) {
            PaymentCardSelectionActivity activity = PaymentCardSelectionActivity.this;
            if (!activity.isFinishing()) {
                int defaultValue = PaymentCardSelectionActivity.DEFAULT_VALUE;
                activity.showCards(list);
            }
        }
    }
}
