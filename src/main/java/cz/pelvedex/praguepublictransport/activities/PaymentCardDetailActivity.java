/*
 * Shows one stored payment card and lets the user edit it, mark it as the default parking card,
 * mark it as the one-click card for tickets, or delete it. onCreate copies the intent's card into
 * editedCard and records the stored default and one-click state. A save tap then takes the first
 * path that has something to send: the card edit request, the parking default sync, or the account
 * settings update. The default sync reads the local card list on a background task and passes it
 * to saveParkingCards, which posts the parking user with that list. The settings update finishes
 * with RESULT_OK whether its request succeeds or fails.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ActionClickListener10;
import unnamed.ActionClickListener12;
import unnamed.ActionClickListener8;
import unnamed.ActionClickListener9;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ClickDispatcher10;
import unnamed.ClickDispatcher3;
import unnamed.ClickHandler4;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DialogNegativeListener;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.ParkingOptionsBinding;
import unnamed.ParkingUserCallback;
import unnamed.PaymentCardCallback;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.SystemBarsInsetsListener;
import unnamed.ViewIds;

public class PaymentCardDetailActivity extends BaseActivity implements DialogResultListener, DialogNegativeListener {
    public static final int DEFAULT_VALUE = 0;
    public ParkingOptionsBinding binding;
    /**
     * The card from the intent extra; save compares editedCard with it through isSame, and delete
     * uses its id.
     */
    public PaymentCard originalCard;
    public PaymentCard editedCard;
    /**
     * Held so showProgressDialog can hand the current holder back, and so updateOneClickSettings
     * can skip showing a second dialog when one is already up.
     */
    public DialogFragmentHolder progressDialog;
    /**
     * Both flags record the stored state at onCreate. wasDefaultCard then follows the default
     * parking card switch as the user leaves it (ActionClickListener10), so save compares the
     * current stored state with it to find what changed, and sends it as makeDefault.
     */
    public boolean wasDefaultCard;
    public boolean wasOneClickCard;
    /** The "card for tickets" switch as the user left it; the save compares it with wasOneClickCard. */
    public boolean useForTickets;

    /**
     * Reads the stored parking user on each call, so it reflects the saved default rather than the
     * switch. It is false when there is no parking user or the id is empty. Example: stored
     * default "a1" with id "a1" gives true; id "b2" gives false.
     */
    public static boolean isDefaultParkingCard(String paymentIdOriginal) {
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if ((parkingUser == null) || TextUtils.isEmpty(paymentIdOriginal)) return false;
        return paymentIdOriginal.equals(parkingUser.getDefaultPaymentCardOriginalPaymentId());
    }

    /**
     * Same check against the account settings' one-click token; false when the account, its
     * settings or the id is missing.
     */
    public static boolean isOneClickPaymentCard(String paymentIdOriginal) {
        Account account = AppPreferences.instance.getAccount();
        if ((account == null) || (account.getSettings() == null) || TextUtils.isEmpty(paymentIdOriginal)) return false;
        return paymentIdOriginal.equals(account.getSettings().getOneClickPaymentToken());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (ParkingOptionsBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_payment_card_detail);
        applyWindowInsets();

        Intent intent = getIntent();
        // Without extras there is no card to show; the return keeps the rest of setup from running
        // against a missing card.
        if ((intent == null) || (intent.getExtras() == null)) {
            finish();
            return;
        }

        originalCard = intent.getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD");
        if (this.originalCard == null) {
            finish();
            return;
        }

        binding.toolbar.setTitle(StringRes.payment_card_detail_title);
        setSupportActionBar(binding.toolbar);

        // Built field by field so editedCard is a distinct object and originalCard stays the
        // baseline for the isSame comparison on save.
        editedCard = new PaymentCard(originalCard.getId(), originalCard.getPaymentIdOriginal(), originalCard.getLongMaskedCln(), originalCard.getMaskedCln(), originalCard.getExpiration(), originalCard.getName());
        this.wasDefaultCard = isDefaultParkingCard(this.editedCard.getPaymentIdOriginal());
        this.wasOneClickCard = isOneClickPaymentCard(this.editedCard.getPaymentIdOriginal());
        // useForTickets starts equal to wasOneClickCard, so a tickets switch the user never
        // touches makes no settings request on save.
        this.useForTickets = this.wasOneClickCard;

        String unknown = getString(StringRes.payment_card_unknown_field);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        binding.secondaryIcon.setImageDrawable(ContextCompat.getDrawable(this, this.originalCard.getBigIconResId()));
        binding.secondaryLabel.setText(getString(StringRes.parking_detail_unknown_payment_card));
        // A missing name shows as an empty label, while the card number and expiry below fall back
        // to the unknown text instead.
        binding.primaryLabel.setText(!TextUtils.isEmpty(editedCard.getName()) ? editedCard.getName() : "");
        binding.primaryIcon.setOnClickListener(new ClickDispatcher3(6, this));
        binding.secondarySetting.setValue(TextUtils.isEmpty(this.editedCard.getLongMaskedCln()) ? unknown : this.editedCard.getLongMaskedCln());
        binding.primarySetting.setValue(!TextUtils.isEmpty(this.editedCard.getExpiration()) ? this.editedCard.getExpiration() : unknown);
        binding.secondarySwitch.setChecked(wasOneClickCard);
        binding.secondarySwitch.setOnLayoutClickListener(new ActionClickListener8(5, this));
        binding.secondarySwitch.setOnSwitchClickListener(new ClickDispatcher10(5, this));
        binding.primarySwitch.setChecked(this.wasDefaultCard);
        binding.primarySwitch.setOnLayoutClickListener(new ActionClickListener9(4, this));
        binding.primarySwitch.setOnSwitchClickListener(new ActionClickListener10(4, this));
        binding.tertiarySetting.setOnLayoutClickListener(new ActionClickListener12(2, this));
        binding.contentFrame.setOnClickListener(new ClickHandler4(1, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_single_action, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        if (menuItem.getItemId() == android.R.id.home) {
            // Up navigation leaves without saving anything.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (menuItem.getItemId() == ViewIds.action) {
            // Only the first differing aspect is sent from here. After the default sync,
            // LoadCardsTask reaches the one-click check only when the card list comes back null,
            // and that check compares wasOneClickCard with the stored token, not with
            // useForTickets.
            if (!editedCard.isSame(originalCard)) {
                showProgressDialog();
                BackendApi.PaymentCardsApi paymentCardsApi = BackendApi.buildRetrofit(this, AppState.instance.location, "", "", true, false, false, true).create(BackendApi.PaymentCardsApi.class);
                PaymentCard card = editedCard;
                paymentCardsApi.editPaymentCard(card.getId(), card.createEditJson()).enqueue(new CardEditCallback(this));
            } else if (isDefaultParkingCard(this.editedCard.getPaymentIdOriginal()) != this.wasDefaultCard) {
                showProgressDialog();
                new LoadCardsTask().execute();
            } else if (this.useForTickets != this.wasOneClickCard) {
                updateOneClickSettings(this.editedCard.getPaymentIdOriginal());
            } else {
                // Nothing differs, so the screen closes with RESULT_OK and no request.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(ViewIds.action);
        if (findItem != null) {
            findItem.setTitle(getString(StringRes.parking_action_save));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Writes the tickets switch into the stored account's one-click token, stamps the settings
     * with server time, saves them locally, then sends them to the backend. Without an account or
     * settings it finishes with RESULT_OK and sends nothing. Without a server clock it logs and
     * returns, leaving the screen open with no request sent.
     */
    public final void updateOneClickSettings(String paymentIdOriginal) {
        Account account = AppPreferences.instance.getAccount();
        if (account == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        AccountSettings settings = account.getSettings();
        if (settings == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        // The token is this card while the tickets switch is on, and cleared when it is off.
        if (this.useForTickets) {
            settings.setOneClickPaymentToken(paymentIdOriginal);
        } else {
            settings.setOneClickPaymentToken("");
        }

        ServerClock serverClock = ServerClock.instance;
        if (serverClock == null) {
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
            return;
        } else {
            // Server time is in milliseconds and the timestamp is kept in whole seconds, so 5999
            // ms becomes 5.
            settings.setClientTimestamp(serverClock.getServerDate().getTime() / 1000);
            account.setSettings(settings);
            // The local merge happens before the request, so the stored account already carries
            // the new token when the request is sent.
            AppPreferences.instance.mergeAccount(account);
        }

        // Shows the dialog only when none is up, because some callers have shown it already.
        if ((progressDialog == null) || (progressDialog.getDialog() == null) || !progressDialog.getDialog().isShowing()) {
            showProgressDialog();
        }

        BackendApi.AccountApi api = BackendApi.buildRetrofit(this, AppState.instance.location, "", "", false, false, false, true).create(BackendApi.AccountApi.class);
        api.editAccountSettings(settings.createJsonObject()).enqueue(new Callback<AccountSettings>() {
            @Override
            public final void onFailure(Call<AccountSettings> call, Throwable th) {
                Activity activity = PaymentCardDetailActivity.this;
                // The callbacks run after the request returns; the isFinishing check keeps a
                // screen that has already closed from setting a result and finishing again.
                if (!activity.isFinishing()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public final void onResponse(Call<AccountSettings> call, Response<AccountSettings> response) {
                Activity activity = PaymentCardDetailActivity.this;
                if (!activity.isFinishing()) {
                    if (response.isSuccessful()) {
                        AccountSettings body = response.body();
                        // account is the instance read at the start of this method; the server's
                        // settings are merged into it and stored. An unsuccessful response skips
                        // the merge but still finishes with RESULT_OK.
                        if ((body != null) && (account.getSettings() != null)) {
                            account.getSettings().merge(body);
                            AppPreferences.instance.mergeAccount(account);
                        }
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public final void onIndexChanged(int i) {
        // Dialog result 743 flips the default parking switch and 744 the tickets switch; any other
        // value does nothing.
        if (i == 743) {
            binding.primarySwitch.toggle();
        } else if (i == 744) {
            binding.secondarySwitch.toggle();
        }
    }

    @Override
    public final void onPositiveButtonClicked(int i) {
        // Only 733 starts a delete. It sends the delete request for originalCard's id and hands
        // that id to CardActionCallback.
        if (i == 733) {
            int id = originalCard.getId();
            showProgressDialog();
            BackendApi.PaymentCardsApi paymentCardsApi = BackendApi.buildRetrofit(this, AppState.instance.location, "", "", true, false, false, true).create(BackendApi.PaymentCardsApi.class);
            paymentCardsApi.deletePaymentCard(id).enqueue(new CardActionCallback(this, id));
        }
    }

    /**
     * Sets the parking user's default card against the given local card list and posts the user
     * with that list as its favourite cards. Without a stored parking user it cancels the unique
     * ParkingUserWorker work, fetches the user, and passes every argument on to
     * ParkingUserCallback instead.
     */
    public final void saveParkingCards(List<PaymentCard> list, PaymentCard paymentCard, boolean makeDefault, boolean removed) {
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        Retrofit create;
        if (parkingUser == null) {
            ParkingApi.getInstance();
            create = ParkingApi.getRetrofitWithToken(this, false);
            Call<BaseParkingResponse<ParkingUser>> userCall = create.create(ParkingApi.ProfileApi.class).getUser();
            WorkManager.getInstance(this).cancelUniqueWork("cz.pelvedex.praguepublictransport.ParkingUserWorker");
            userCall.enqueue(new ParkingUserCallback(this, create, list, paymentCard, makeDefault, removed));
            return;
        }

        // The default id changes when makeDefault is true and removed is false, making this card
        // the default. It also changes when this card is the current default and either
        // makeDefault is false or removed is true. Otherwise the user is sent with its default and
        // timestamp unchanged.
        if (!makeDefault || removed) {
            if (paymentCard.getPaymentIdOriginal().equals(parkingUser.getDefaultPaymentCardOriginalPaymentId())) {
                // With cards left, the default is cleared when makeDefault is false and the stored
                // user still names this card; otherwise the first listed card takes over. Example:
                // DeleteCardByIdTask passes removed true with makeDefault true for a card that was
                // the default, so list.get(0) becomes the new default. With an empty list the
                // default is cleared.
                if (!list.isEmpty()) {
                    if (!makeDefault && isDefaultParkingCard(paymentCard.getPaymentIdOriginal())) {
                        parkingUser.setDefaultPaymentCardOriginalPaymentId("");
                    } else {
                        parkingUser.setDefaultPaymentCardOriginalPaymentId(list.get(0).getPaymentIdOriginal());
                    }
                } else {
                    parkingUser.setDefaultPaymentCardOriginalPaymentId("");
                }
                ServerClock serverClock = ServerClock.instance;
                // Without a server clock the method returns before any local save or request.
                if (serverClock == null) {
                    Logger2.logError("ServerTime not initialized. Call init(context) first.");
                    return;
                } else {
                    parkingUser.setClientTimestamp(serverClock.getServerDate().getTime() / 1000);
                }
            }
        } else {
            parkingUser.setDefaultPaymentCardOriginalPaymentId(paymentCard.getPaymentIdOriginal());
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return;
            }
            parkingUser.setClientTimestamp(serverClock.getServerDate().getTime() / 1000);
        }

        AppPreferences.instance.saveParkingUser(parkingUser);
        parkingUser.setFavoritePaymentCards(list);
        JsonObject updateJson = parkingUser.createUpdateJson(true);
        ParkingApi.getInstance();
        create = ParkingApi.getRetrofitWithToken(this, false);
        create.create(ParkingApi.ProfileApi.class).updateUser(updateJson).enqueue(new PaymentCardCallback(this, create));
    }

    /**
     * Passes the existing holder and the tag to DialogFragmentHolder.showProgress, and keeps
     * whatever holder it returns.
     */
    public final void showProgressDialog() {
        progressDialog = DialogFragmentHolder.showProgress(getSupportFragmentManager(), this.progressDialog, "PaymentCardDetailActivity.dialogProgress", "PaymentCardDetailActivity.dialogProgress", getString(StringRes.payment_card_detail_progress_dialog), false);
    }

    @Override
    public final void applyWindowInsets() {
        ViewDataBinding viewBinding = binding;
        if (viewBinding != null) {
            View root = viewBinding.getRoot();
            SystemBarsInsetsListener listener = new SystemBarsInsetsListener(1, this, root);
            // Handle window insets on the root view and ask for them right away.
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        }
    }

    /**
     * Reads the local card list off the main thread, then runs the default sync with makeDefault
     * taken from wasDefaultCard and removed false.
     */
    public final class LoadCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {
        @Override
        public final List<PaymentCard> doInBackground(Void... voidArr) {
            return TicketsDatabase.getInstance(PaymentCardDetailActivity.this).getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> list) {
            PaymentCardDetailActivity activity = PaymentCardDetailActivity.this;
            // Nothing more runs if the screen is closing. A null list skips the parking sync; the
            // one-click check then compares wasOneClickCard with the stored token, and if they
            // match the screen closes with RESULT_OK.
            if (!activity.isFinishing()) {
                if (list != null) {
                    saveParkingCards(list, editedCard, wasDefaultCard, false);
                } else if (wasOneClickCard != isOneClickPaymentCard(editedCard.getPaymentIdOriginal())) {
                    updateOneClickSettings(editedCard.getPaymentIdOriginal());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Deletes the card with the given id locally and returns the remaining cards. Its follow-up
     * passes removed true, so saveParkingCards moves the default off the deleted card.
     */
    public final class DeleteCardByIdTask extends AsyncTask<Integer, Void, List<PaymentCard>> {
        @Override
        public final List<PaymentCard> doInBackground(Integer... numArr) {
            TicketsDatabase instance = TicketsDatabase.getInstance(PaymentCardDetailActivity.this);
            instance.getTicketDao().deletePaymentCardById(numArr[0]);
            return instance.getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> list) {
            PaymentCardDetailActivity activity = PaymentCardDetailActivity.this;
            if (!activity.isFinishing()) {
                if (list != null) {
                    saveParkingCards(list, editedCard, wasDefaultCard, true);
                } else if (wasOneClickCard != isOneClickPaymentCard(editedCard.getPaymentIdOriginal())) {
                    updateOneClickSettings(editedCard.getPaymentIdOriginal());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Stores the card from the server's answer (a rename) in place of the old one, then ends as
     * DeleteCardTask does.
     */
    public final class SaveCardTask extends DeleteCardTask {
        @Override
        public final List<PaymentCard> doInBackground(PaymentCard... paymentCardArr) {
            TicketsDatabase instance = TicketsDatabase.getInstance(PaymentCardDetailActivity.this);
            instance.getTicketDao().insertPaymentCard(paymentCardArr[0]);
            return instance.getTicketDao().getPaymentCards();
        }
    }

    /**
     * Deletes the given card locally and returns what is left. It is not final, so SaveCardTask
     * can replace only doInBackground and share this onPostExecute.
     */
    public class DeleteCardTask extends AsyncTask<PaymentCard, Void, List<PaymentCard>> {
        @Override
        public List<PaymentCard> doInBackground(PaymentCard... paymentCardArr) {
            TicketsDatabase instance = TicketsDatabase.getInstance(PaymentCardDetailActivity.this);
            instance.getTicketDao().deletePaymentCard(paymentCardArr[0]);
            return instance.getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> list) {
            PaymentCardDetailActivity activity = PaymentCardDetailActivity.this;
            if (!activity.isFinishing()) {
                if (list != null) {
                    saveParkingCards(list, editedCard, wasDefaultCard, false);
                } else if (wasOneClickCard != isOneClickPaymentCard(editedCard.getPaymentIdOriginal())) {
                    updateOneClickSettings(editedCard.getPaymentIdOriginal());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }
}
