/*
 * Lets the user pay for a parking-tower ticket identified by a tower id and a scanned QR code. On
 * creation the screen loads saved cards and the tower record from local databases, requests Google
 * Pay info from the payment API, and asks for a price. The price response decides what the ticket
 * view, pay button and banners show. Paying builds an order request, and finishPayment then opens
 * a gateway page in a custom tab, polls the payment status, or opens the paid session. The return
 * deep link, onResume and the challenge-completion callback lead back into status polling through
 * pendingPayment and handler6, and a paid session is stored before the session detail screen takes
 * over.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;
import com.albedor.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.api.ParkingGlobdataApi;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase;
import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerCalculatePrice;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerPayment;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.Objects;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.ActionClickListener14;
import unnamed.ActivityParkingTowerPurchaseBinding;
import unnamed.ApiCallback;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.BottomInsetsListener;
import unnamed.CallbackDispatcher;
import unnamed.ClickActionHandler;
import unnamed.SharedClickListener;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.ErrorReporter;
import unnamed.ParkingSessionCallbacks;
import unnamed.LayoutRes;
import unnamed.BottomInsetPaddingListener;
import unnamed.MessageDialogFragment;
import unnamed.MultiActionClickListener4;
import unnamed.DeviceStateUtils;
import unnamed.ParkingResponseCallback;
import unnamed.ParkingViewUtils;
import unnamed.PaymentStatusCheckTask;
import unnamed.PreferencesProvider;
import unnamed.ServerClock;
import unnamed.ServerErrorHandler;
import unnamed.ParkingGooglePayCallback;
import unnamed.StringRes;
import unnamed.UpdateUserCallback;
import unnamed.ViewIds;

public class ParkingTowerPurchaseActivity extends BaseActivity implements DialogFragmentHolder.ProgressDialogListener, DialogResultListener, ChallengeStatusReceiver {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set to this activity in onCreate and used as the Context for toasts, drawables, connectivity
     * checks and intents; the network callbacks return early while it is null.
     */
    public ParkingTowerPurchaseActivity context;
    /**
     * Tower record from the local database; null until LoadTowerTask finishes, and both the price
     * rendering and createPaymentOrder depend on it.
     */
    public ParkingTower tower;
    public String qrCode;
    /**
     * Last successful price response; null until the first one arrives, and onResume refreshes the
     * price only once this is set.
     */
    public ParkingTowerCalculatePrice calculatedPrice;
    public List<PaymentCard> savedCards;

    /**
     * Saved card chosen for a one-click "csob" payment; null selects the new-card path in
     * updatePaymentMethodView and createPaymentOrder.
     */
    public PaymentCard selectedCard;
    public GooglePayInfo googlePayInfo;

    public int towerId;
    /**
     * Copied from the checkbox in showSaveCardDialog; createPaymentOrder asks for card token
     * creation only when this is true.
     */
    public boolean saveCardChecked;
    public boolean unusedFlag = false;

    public ActivityParkingTowerPurchaseBinding binding;

    public ParkingTowerSession session;
    public String ticketGuid;

    public DialogFragmentHolder progressDialog;


    /**
     * Each request is kept in a field so it can be cancelled when a new one replaces it or when
     * the activity is destroyed.
     */
    public Call<BaseParkingResponse<GooglePayInfo>> googlePayCall;
    public Call<ParkingTowerCalculatePrice> priceCall;
    public Call<PaymentCard> cardCall;

    public Call<ParkingTowerPayment> paymentCall;
    public Call<ParkingTowerPayment> statusCall;
    /**
     * The order response currently being paid; non-null means a payment is in flight, so onResume
     * polls its status instead of refetching the price, and cancelling the progress dialog drops
     * it.
     */
    public ParkingTowerPayment pendingPayment;

    public Call<ParkingTowerSession> sessionCall;

    public boolean refreshPending = true;
    /**
     * Lazily created handler that runs the delayed status checks; it is cleared and set to null
     * whenever polling must stop, so a later check starts with a fresh handler.
     */
    public Handler handler6;
    /**
     * Set when the return deep link reports a cancelled payment, so the following onResume neither
     * polls nor refetches and the cancellation banner stays visible; onPause clears it again.
     */
    public boolean paymentCancelled;

    public PaymentsClient paymentListener;

    /**
     * Either "csob" (card payment, with or without a saved card) or "googlepay"; it starts as
     * "csob" and is replaced from the stored preference in onCreate.
     */
    public String paymentMethod = "csob";


    /**
     * Binds the layout, reads the tower id (-1 when absent) and the QR code from the intent, and
     * starts four independent loads: saved cards, the tower record (only when no tower is held
     * yet), Google Pay info and the price. The Google Pay request is sent before the missing-id
     * check, so it goes out even when the screen then finishes. The pay button stays hidden until
     * a price response decides its state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityParkingTowerPurchaseBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_tower_purchase);
        applyWindowInsets();
        this.context = this;

        Intent intent = getIntent();

        refreshPending = true;
        towerId = intent.getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", -1);
        qrCode = intent.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR");

        // A progress dialog left by an earlier instance of this activity is found again by its
        // tag, so isProgressDialogShowing and dismissProgressDialog keep working after recreation.
        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("ParkingTowerPurchaseActivity.dialogProgress");
        savedCards = new ArrayList<>();
        this.paymentMethod = ((PreferencesProvider) AppPreferences.instance.getPreferences()).getString("parking_payment_method", "csob");

        binding.toolbar.setTitle(getString(StringRes.parking_tower_parking_purchase_title));
        setSupportActionBar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        binding.swipeRefresh.setRefreshing(false);
        // Pull-to-refresh stays disabled until the first price response enables it.
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeResources(AppUtils.getBrandColors());
        binding.swipeRefresh.setOnRefreshListener(new CallbackDispatcher(6, this));

        new ServerErrorHandler(this, 1);

        new LoadSavedCardsTask().execute();

        if (this.tower == null && this.towerId != -1) {
            new LoadTowerTask().execute(String.valueOf(this.towerId));
        }
        if (googlePayCall != null) {
            googlePayCall.cancel();
        }


        ParkingApi.ensureInitialized();
        final Retrofit retrofit = ParkingApi.getRetrofitWithToken(context, true);
        googlePayCall = retrofit.create(ParkingApi.PaymentApi.class).getGooglePayInfo();
        googlePayCall.enqueue(new ParkingGooglePayCallback(this, retrofit, 1));


        // error
        if (this.towerId == -1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.saveCardLayout.setOnClickListener(new ClickActionHandler(8, this));
        binding.saveCardCheckBox.setOnClickListener(new MultiActionClickListener4(6, this));
        binding.payButton.setText(getString(StringRes.parking_pay_btn_hint, ""));
        binding.payButton.setOnClickListener(new ActionClickListener14(6, this));
        binding.ticketView.setOnPaymentClickListener(new SharedClickListener(5, this));

        binding.payButton.setVisibility(View.GONE);

        fetchPrice(false);
    }

    /**
     * Installs three inset listeners: one on the root that is given the app bar, one on the scroll
     * content that starts from its current bottom padding, and one on the bottom container that
     * starts from its current bottom margin. Each view is then asked for insets right away, so
     * they are applied without waiting for the next layout change.
     */
    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new ParkingSessionCallbacks(3, binding.appBar));
            if (binding.scrollContent != null) {
                ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContent, new BottomInsetPaddingListener(binding.scrollContent.getPaddingBottom()));
            }
            // The margin listener is installed only when the container's layout params carry
            // margins, because it is built from the current bottomMargin.
            if (binding.bottomContainer != null && binding.bottomContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer, new BottomInsetsListener(((ViewGroup.MarginLayoutParams) binding.bottomContainer.getLayoutParams()).bottomMargin));
            }
            ViewCompat.requestApplyInsets(binding.getRoot());
            if (binding.scrollContent != null)
                ViewCompat.requestApplyInsets(binding.scrollContent);
            if (binding.bottomContainer != null)
                ViewCompat.requestApplyInsets(binding.bottomContainer);
        }
    }

    /**
     * Clearing the cancellation flag here limits it to the one onResume that directly follows the
     * cancelled deep link.
     */
    @Override
    public final void onPause() {
        paymentCancelled = false;
        super.onPause();
    }

    /**
     * With no payment in flight and a price already shown, the price is refreshed and the status
     * banner hidden; with a payment in flight, a status check is scheduled. Both are skipped while
     * the progress dialog is showing, so a running request isn't duplicated, and both are skipped
     * right after a cancelled deep link. Until the first price response arrives calculatedPrice is
     * null, so onResume adds no price request of its own.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!paymentCancelled) {
            if (pendingPayment == null && calculatedPrice != null && !isProgressDialogShowing()) {
                fetchPrice(true);
                return;
            } else if (pendingPayment != null && !isProgressDialogShowing()) {
                checkPaymentStatus(pendingPayment);
                return;
            }
        }
    }

    /**
     * Handles the gateway return link, whose host "parking_tower" matches the paymentGWReturnURL
     * sent in createPaymentOrder. Only a CANCELLED paymentStatus is acted on here: the flag stops
     * the onResume that Android runs after onNewIntent from polling, and an information banner
     * tells the user. For any other status, that following onResume polls pendingPayment instead.
     */
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                if ("parking_tower".equals(host)) {
                    final String parentRequestId = data.getQueryParameter("parentRequestId");
                    final String ticketGuid = data.getQueryParameter("ticketGuid");
                    final String paymentStatus = data.getQueryParameter("paymentStatus");

                    boolean isCancelled = Objects.equals(paymentStatus, "CANCELLED");

                    if (isCancelled) {
                        paymentCancelled = true;
                        String title = getString(StringRes.dialog_alert);
                        String msg = getString(StringRes.tickets_buy_pay_cancelled_title);
                        showStatusBanner(
                                ContextCompat.getDrawable(context, DrawableResources2.ic_information_filled_ropid),
                                title, msg,
                                ContextCompat.getDrawable(context, DrawableResources2.background_parking_warning)
                        );
                        return;
                    }
                    if (parentRequestId != null) {
                        parentRequestId.equals(ticketGuid);
                    }
                }
            }
        }
    }

    /**
     * Posts a PaymentStatusCheckTask for the given id to run after 1030 ms on handler6, creating
     * the handler on first use. Each call posts a new task, and earlier ones stay queued until
     * removeCallbacksAndMessages clears them.
     */
    public final void schedulePaymentCheck(final String ticketGuid) {
        if (handler6 == null) {
            handler6 = new Handler();
        }
        handler6.postDelayed(new PaymentStatusCheckTask(this, ticketGuid), 1030L);
    }

    /**
     * True only when the fragment exists, its Dialog has been created and that Dialog is on
     * screen; a dismissed or not yet shown fragment counts as not showing.
     */
    public final boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing();
    }

    /**
     * Returns early when a progress dialog is already visible, so repeated calls never stack
     * dialogs; the same tag is used for the lookup in onCreate and the match in
     * onProgressCancelled.
     */
    public final void showProgressDialog(String text) {
        if (isProgressDialogShowing()) {
            return;
        }
        progressDialog = DialogFragmentHolder.showProgress(getSupportFragmentManager(),
                progressDialog, "ParkingTowerPurchaseActivity.dialogProgress", "ParkingTowerPurchaseActivity.dialogProgress", text, true);
    }

    /**
     * dismissAllowingStateLoss lets this run from network callbacks even after the activity state
     * has been saved.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Resets the screen after a failed or rejected payment: it hides the progress dialog, shows
     * the error banner and requests a fresh price. fetchPrice disables every control
     * synchronously, and then only the pay button is re-enabled here, before the new price
     * arrives.
     */
    public final void showPaymentFailed() {
        dismissProgressDialog();
        showErrorDialog(getString(StringRes.parking_payment_failed_warning_title), getString(StringRes.parking_payment_status_check_error_dialog_msg));
        fetchPrice(false);
        setPayButtonEnabled(true);
    }

    public final void setControlsEnabled(boolean enabled) {

        binding.ticketView.setLayoutEnabled(enabled);
        binding.saveCardLayout.setEnabled(enabled);
        binding.saveCardCheckBox.setEnabled(enabled);

        setPayButtonEnabled(enabled);
    }

    /**
     * Requests the current price for this tower and QR code and redraws the ticket view from the
     * response. Any earlier price request is cancelled first, so at most one is outstanding.
     * Controls stay disabled while it runs; when the device is offline, a connection dialog is
     * shown and the method returns with them still disabled. The argument only decides whether the
     * status banner is hidden before the request, which onResume uses to clear an old message.
     */
    public final void fetchPrice(boolean fetchTicketIfTicketExists) {
        if (priceCall != null) {
            priceCall.cancel();
        }

        setControlsEnabled(false);

        if (fetchTicketIfTicketExists) {
            binding.statusBanner.setVisibility(View.GONE);
        }
        if (!DeviceStateUtils.isConnected(context)) {
            showDialog(StringRes.dialog_error, StringRes.dialog_connection_error_msg, -1);
            return;
        }

        final String type = "parkingId";
        final ParkingGlobdataApi.ParkingTowersApi service =
                ParkingGlobdataApi.getRetrofit().create(ParkingGlobdataApi.ParkingTowersApi.class);

        final JsonObject body = new JsonObject();
        body.addProperty(type, this.towerId);
        body.addProperty("qrCode", qrCode);
        Account account = AppPreferences.instance.getAccount();
        // The account email is sent as identifierId only when one is known; otherwise the body
        // carries only parkingId and qrCode.
        if (account != null && account.getEmail() != null) {
            body.addProperty("identifierId", account.getEmail());
        }
        // Tower 1438 is priced through the gate endpoint
        if (this.towerId == 1438) {
            priceCall = service.calculateGatePrice(body);
        } else priceCall = service.calculatePrice(body);

        binding.swipeRefresh.setRefreshing(true);
        priceCall.enqueue(new ApiCallback(ParkingGlobdataApi.getRetrofit()) {
            // On an API error the controls stay disabled and the status banner shows a message:
            // one error code gets the expired-ticket text and every other code the generic tower
            // error. Calls flagged inHttpError, or arriving with no context, return without
            // touching the views.
            @Override
            public final void onApiResult(ApiError apiError, boolean inHttpError) {
                if (context == null || inHttpError) return;
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(true);
                setControlsEnabled(false);
                if (apiError.getCode() == 2020) {
                    showErrorDialog(getString(StringRes.dialog_error), getString(StringRes.err_parking_tower_expired_ticket_error));
                    return;
                } else {
                    showErrorDialog(getString(StringRes.dialog_error), getString(StringRes.err_parking_tower_green_center_error));
                }
            }

            // A null body shows an unknown-error banner and leaves the controls disabled.
            // Otherwise the price is stored, controls are enabled and the pay button is hidden
            // until the block below decides. That block runs only when the tower record is already
            // loaded, because LoadTowerTask finishes on its own and only redraws the tower header.
            @Override
            public final void onSuccess(Object o) {
                ParkingTowerCalculatePrice price = (ParkingTowerCalculatePrice) o;
                if (context == null) return;
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(true);
                if (price == null) {
                    showErrorDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error));
                    return;
                }
                calculatedPrice = price;
                binding.swipeRefresh.setEnabled(true);
                setControlsEnabled(true);
                binding.payButton.setVisibility(View.GONE);

                if (calculatedPrice != null) {
                    binding.ticketView.setVisibility(View.VISIBLE);
                    binding.ticketView.setRegPlate(calculatedPrice.getLicensePlate());
                    binding.ticketView.setLengthDate(calculatedPrice.getEffectiveEntryTime(), calculatedPrice.getEffectiveExitTime());
                } else binding.ticketView.setVisibility(View.GONE);

                updateTowerView();

                // The button text, price label and visibilities need the tower type, so they wait
                // for the tower. For a price of 0 the button shows the free pickup text for a car
                // or a bike, depending on isSpecialType; otherwise it shows the formatted amount
                // inside the pay hint.
                if (calculatedPrice != null && tower != null) {
                    boolean isFree = false;
                    float amount = calculatedPrice.getPrice();
                    if (amount == 0)
                        isFree = true;
                    String priceNumber = ParkingViewUtils.formatNumber(amount);
                    if (amount == 0) {
                        binding.payButton.setText(getString(tower.isSpecialType() ? StringRes.parking_pickup_free_car : StringRes.parking_pickup_free_bike));
                    } else {
                        binding.payButton.setText(getString(StringRes.parking_pay_btn_hint,
                                getString(StringRes.parking_pay_btn_price, priceNumber)
                        ));
                    }
                    binding.ticketView.setPriceLabel(context, priceNumber, isFree);
                    // When canApplyBenefit is true, the context variant of setPrice is used and
                    // the payment row appears only for a non-zero amount. Otherwise the price is
                    // marked free when amount <= 0 and the payment row always appears.
                    boolean canBenefit = calculatedPrice.canApplyBenefit();
                    if (canBenefit) {
                        binding.ticketView.setPrice(context);
                        if (amount > 0) {
                            binding.ticketView.paymentInfo.setVisibility(View.VISIBLE);
                        } else {
                            binding.ticketView.paymentInfo.setVisibility(View.GONE);
                        }
                    } else {
                        binding.ticketView.setPrice(amount <= 0);
                        binding.ticketView.paymentInfo.setVisibility(View.VISIBLE);
                    }

                    // An exit time still ahead of the server's current time, together with a zero
                    // price, hides the pay button, the payment row and the save-card option.
                    // Otherwise the pay button is shown, and the save-card option appears only for
                    // a positive amount with the "csob" method, no saved card chosen and a
                    // signed-in account. For example, a price of 0 with the exit time already
                    // passed still shows the pay button with the free pickup text.
                    if ((calculatedPrice.getCurrentTime() != null && calculatedPrice.getEffectiveExitTime() != null) &&
                            (calculatedPrice.getEffectiveExitTime().after(calculatedPrice.getCurrentTime())
                                    && calculatedPrice.getPrice() == 0)) {
                        binding.payButton.setVisibility(View.GONE);
                        binding.ticketView.paymentInfo.setVisibility(View.GONE);
                        binding.saveCardLayout.setVisibility(View.GONE);
                    } else {
                        if (!calculatedPrice.canApplyBenefit()) {
                            binding.ticketView.paymentInfo.setVisibility(View.VISIBLE);
                        }
                        if (amount > 0 && Objects.equals(paymentMethod, "csob") && selectedCard == null) {
                            binding.saveCardLayout.setVisibility(AppPreferences.instance.getAccount().isLoggedIn() ? View.VISIBLE : View.GONE);
                        } else {
                            binding.saveCardLayout.setVisibility(View.GONE);
                        }
                        binding.payButton.setVisibility(View.VISIBLE);
                    }
                }
                binding.paidBanner.setVisibility(View.GONE);
                // The same condition drives the paid banner, which replaces the status banner and
                // shows the exit time in the "dd.MM. HH:mm" pattern for the default locale; in
                // every other case the paid banner stays hidden.
                if ((calculatedPrice != null && calculatedPrice.getEffectiveExitTime() != null) &&
                        tower != null &&
                        ((calculatedPrice.getCurrentTime() != null && (calculatedPrice.getEffectiveExitTime().after(calculatedPrice.getCurrentTime()) &&
                                calculatedPrice.getPrice() == 0)))
                ) {
                    binding.statusBanner.setVisibility(View.GONE);
                    binding.paidBanner.setVisibility(View.VISIBLE);
                    binding.paidBanner.setTitle(getString(tower.isSpecialType() ? StringRes.parking_tower_car_paid : StringRes.parking_tower_paid));
                    final String dateString = new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault()).format(calculatedPrice.getEffectiveExitTime());
                    binding.paidBanner.setSubTitle(getString(tower.isSpecialType() ? StringRes.parking_price_paid_pickup_car_by : StringRes.parking_price_paid_pickup_bike_by, dateString));
                }
            }
        });
    }

    /**
     * Stops payment tracking after a status-check error: it forgets the pending payment, removes
     * every queued status check and drops the handler, then shows the error banner and reloads the
     * price so the user can try again.
     */
    public final void onPaymentStatusError() {
        pendingPayment = null;
        dismissProgressDialog();

        if (handler6 != null) {
            handler6.removeCallbacksAndMessages(null);
            handler6 = null;
        }

        showErrorDialog(getString(StringRes.dialog_error), getString(StringRes.parking_payment_status_check_error_dialog_msg));
        fetchPrice(false);
    }

    /**
     * Polls by the ticket GUID when the order response carries a ticket, otherwise by the gateway
     * reference; either id goes through schedulePaymentCheck, so the check runs after its delay,
     * not immediately.
     */
    public final void checkPaymentStatus(ParkingTowerPayment payment) {

        ParkingTowerSession ticket = payment.getTicket();
        if (ticket != null) {
            schedulePaymentCheck(ticket.getTicketGUID());
            return;
        }

        schedulePaymentCheck(payment.getGatewayReference());

    }

    /**
     * Decides the next step for an order response, which is also recorded as pendingPayment. The
     * checks run in order: a null response fails; a CANCELLED ticket fails for Google Pay and
     * saved-card payments; a ticket with a payment date opens the session detail. Google Pay and
     * saved-card payments then open the action URL in a custom tab or, without one, poll the
     * status. New-card payments fail unless isPaymentSuccessful, and otherwise open the redirect
     * URL. For example, "csob" with no selected card skips both the Google Pay and the saved-card
     * branches.
     */
    public final void finishPayment(ParkingTowerPayment payment) {
        AppLogger.Forest.debug("finishPayment");
        pendingPayment = payment;


        if (payment == null) {
            dismissProgressDialog();
            showPaymentFailed();
            return;
        }
        boolean isGooglePay = Objects.equals(paymentMethod, "googlepay");
        // One-click means a saved card chosen with the "csob" method; excluding Google Pay keeps
        // the two branches below from both applying.
        boolean oneClickPayment = !isGooglePay && (selectedCard != null && Objects.equals(paymentMethod, "csob"));

        ParkingTowerSession ticket = payment.getTicket();
        if (ticket != null && ticket.getPaymentStatus().equals("CANCELLED") && (isGooglePay || oneClickPayment)) {
            dismissProgressDialog();
            showPaymentFailed();
            return;
        }

        if (ticket != null && ticket.getPaymentDate() != null) {
            dismissProgressDialog();
            openSessionDetail(ticket);
            return;
        }

        // Without an action URL the progress dialog stays up and the status is polled. With one,
        // the dialog is closed before the browser opens, and the return link brings control back
        // through onNewIntent and onResume.
        if (isGooglePay) {
            if (payment.getActionUrl() == null) {
                checkPaymentStatus(payment);
                return;
            }

            dismissProgressDialog();

            if (!AppUtilsKt.openCustomTab(context, payment.getActionUrl())) {
                showErrorDialog(getString(StringRes.tickets_buy_pay_error_title), getString(StringRes.tickets_buy_error_browser_open));
            }
            return;
        }

        if (oneClickPayment) {
            if (payment.getActionUrl() == null) {
                checkPaymentStatus(payment);
                return;
            }
            dismissProgressDialog();
            if (!AppUtilsKt.openCustomTab(context, payment.getActionUrl())) {
                showErrorDialog(getString(StringRes.tickets_buy_pay_error_title), getString(StringRes.tickets_buy_error_browser_open));
            }
            return;

        }

        if (!payment.isPaymentSuccessful()) {
            dismissProgressDialog();
            showPaymentFailed();
            return;
        }

        if (payment.getRedirectUrl() != null) {
            dismissProgressDialog();
            if (!AppUtilsKt.openCustomTab(context, payment.getRedirectUrl())) {
                showErrorDialog(getString(StringRes.tickets_buy_pay_error_title), getString(StringRes.tickets_buy_error_browser_open));
            }
        }
    }

    /**
     * The background is swapped between the green selector and a light grey drawable together with
     * the enabled flag; nothing happens before the binding exists.
     */
    public final void setPayButtonEnabled(boolean isEnabled) {
        if (binding != null) {
            binding.payButton.setBackground(isEnabled ?
                    ContextCompat.getDrawable(context, DrawableResources2.button_green_selector) :
                    ContextCompat.getDrawable(context, DrawableResources2.button_grey_light)
            );
            binding.payButton.setEnabled(isEnabled);
        }
    }

    /**
     * Ends the purchase for a paid session. It stops polling, stores the session in the
     * tower-session database on a background thread, then opens the detail screen in "active" mode
     * and finishes this one. The insert runs asynchronously and may still be in progress when the
     * detail screen starts. A null session only dismisses the progress dialog.
     */
    public final void openSessionDetail(ParkingTowerSession session) {
        dismissProgressDialog();
        if (session != null) {
            pendingPayment = null;
            if (handler6 != null) {
                handler6.removeCallbacksAndMessages(null);
                handler6 = null;
            }
            // The paid session is kept where the parking tab lists tower sessions (ParkingFragment.LoadTowerSessionsTask).
            final Context appContext = getApplicationContext();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                ParkingTowerSessionDatabase database;
                // The application context captured above is used here. Opening and assigning the
                // shared database instance happens under the class lock, so concurrent callers
                // make that assignment one at a time.
                synchronized (ParkingTowerSessionDatabase.class) {
                    database = ParkingTowerSessionDatabase.instance = (ParkingTowerSessionDatabase) SecureRoomDatabase.openDatabase(appContext,
                            ParkingTowerSessionDatabase.instance, ParkingTowerSessionDatabase.class, "parking_tower_sessions", "ParkingTowerSessions");
                }
                database.getParkingTowerSessionDao().insertAndReturnId(session);
            });
            final Intent intent = ParkingTowerSessionDetailActivity.createIntent(context, session, "active");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reacts only to this screen's progress dialog. Queued status checks are dropped, and if a
     * payment was in flight it is forgotten, its status request is cancelled and the price is
     * reloaded. Cancelling while no payment is pending leaves other requests running.
     */
    @Override
    public final void onProgressCancelled(final String tag) {
        if ("ParkingTowerPurchaseActivity.dialogProgress".equals(tag)) {
            if (handler6 != null) {
                handler6.removeCallbacksAndMessages(null);
                handler6 = null;
            }
            if (pendingPayment != null) {
                pendingPayment = null;
                if (statusCall != null) {
                    statusCall.cancel();
                }
                fetchPrice(false);
            }
        }
    }

    /**
     * Sets the toolbar title, tower image and subtitle from isSpecialType whether or not a price
     * is loaded, plus the tower name; with no tower yet, only the name is cleared. It is called
     * from both the price response and LoadTowerTask, so whichever finishes later completes the
     * header.
     */
    public final void updateTowerView() {
        if (tower != null) {
            if (calculatedPrice != null) {
                binding.toolbar.setTitle(getString(tower.isSpecialType() ? StringRes.parking_tower_parking_purchase_title : StringRes.parking_tower_purchase_title));
                binding.ticketView.setTowerImage(ContextCompat.getDrawable(this, tower.isSpecialType() ? DrawableResources2.ic_parking_p_plus_r : DrawableResources2.ic_parking_tower_with_bg));
                binding.ticketView.setTowerSubtitle(getString(tower.isSpecialType() ? StringRes.advanced_parking_type_p_plus_r : StringRes.parking_tower_subtitle));
            } else {
                binding.toolbar.setTitle(getString(tower.isSpecialType() ? StringRes.parking_tower_parking_purchase_title : StringRes.parking_tower_purchase_title));
                binding.ticketView.setTowerImage(ContextCompat.getDrawable(this, tower.isSpecialType() ? DrawableResources2.ic_parking_p_plus_r : DrawableResources2.ic_parking_tower_with_bg));
                binding.ticketView.setTowerSubtitle(getString(tower.isSpecialType() ? StringRes.advanced_parking_type_p_plus_r : StringRes.parking_tower_subtitle));
            }
            binding.ticketView.setTowerName(tower.name);
        } else {
            binding.ticketView.setTowerName("");
        }
    }

    /**
     * Shows the message in the inline status banner, with the warning icon and the error
     * background; no dialog is opened.
     */
    @SuppressWarnings("SameParameterValue")
    public final void showErrorDialog(final String title, final String msg) {

        showStatusBanner(
                ContextCompat.getDrawable(context, DrawableResources2.ic_warning_filled_ropid),
                title, msg,
                ContextCompat.getDrawable(context, DrawableResources2.background_parking_error)
        );

    }

    /**
     * Copies the checkbox state into saveCardChecked, which createPaymentOrder reads, and shows a
     * non-cancelable information dialog only when the box is ticked. Its request code of -1 keeps
     * onPositiveButtonClicked from finishing the screen.
     */
    public final void showSaveCardDialog() {
        saveCardChecked = binding.saveCardCheckBox.isChecked();
        if (saveCardChecked) {
            final MessageDialogFragment.MessageDialogBuilder mdb =
                    MessageDialogFragment.newBuilder(context, getSupportFragmentManager());
            mdb.title = (getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_title));
            @SuppressWarnings("deprecation") final CharSequence message = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg), Html.FROM_HTML_MODE_LEGACY) :
                    Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg));
            mdb.message = (message);
            mdb.positiveButton = (getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_positive_btn));
            mdb.cancelable = (false);
            mdb.canceledOnTouchOutside = (false);
            mdb.requestCode = (-1);
            mdb.show();
        }
    }

    /**
     * Only request code 735 closes the screen; the save-card dialog uses -1, so confirming it
     * leaves the purchase open.
     */
    @Override
    public final void onPositiveButtonClicked(final int requestCode) {
        if (requestCode == 735) {
            finish();
        }
    }

    /**
     * Every banner message goes through here, overwriting any previous icon, texts and background.
     */
    public final void showStatusBanner(Drawable drawableIcon, String title, String subTitle, Drawable backgroundDrawable) {
        binding.statusBanner.setVisibility(View.VISIBLE);
        binding.statusBanner.setLayoutBackground(backgroundDrawable);
        binding.statusBanner.setImage(drawableIcon);
        binding.statusBanner.setTitle(title);
        binding.statusBanner.setSubTitle(subTitle);
    }

    /**
     * Shows which payment method will be used. "csob" with a saved card and "googlepay" name that
     * method and hide the save-card option. In every other case, including "csob" with no card,
     * the new-card text appears, the save-card option is shown only to a signed-in account, and
     * the checkbox is restored from the stored choice.
     */
    public final void updatePaymentMethodView(PaymentCard selectedCard, String paymentMethod, boolean saveCardChecked) {
        if ("csob".equals(paymentMethod)) {
            if (selectedCard != null) {
                binding.ticketView.setPaymentSubTitle(selectedCard.getNameForView());
                binding.saveCardLayout.setVisibility(View.GONE);
                return;
            }

        } else if ("googlepay".equals(paymentMethod)) {
            binding.ticketView.setPaymentSubTitle(getString(StringRes.parking_payment_google_pay));
            binding.saveCardLayout.setVisibility(View.GONE);
            return;
        }

        binding.ticketView.setPaymentSubTitle(getString(StringRes.parking_payment_new_card_option));
        binding.saveCardLayout.setVisibility(AppPreferences.instance.getAccount().isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.saveCardCheckBox.setChecked(saveCardChecked);
    }

    /**
     * Builds and sends the order for the current price, so tower and calculatedPrice must already
     * be loaded. Three flags pick the payment kind: Google Pay needs both a token and the
     * "googlepay" method; a saved card needs a selected card with "csob"; token creation happens
     * only for "csob" with no card and the save box ticked. With method "googlepay" but a null
     * token, all three are false, so the order goes out as paymentMethod 0 without a token.
     */
    public final void createPaymentOrder(String googlePayToken) {
        if (paymentCall != null) {
            paymentCall.cancel();
        }
        refreshPending = true;
        if (!DeviceStateUtils.isConnected(context)) {
            showDialog(StringRes.dialog_error, StringRes.dialog_connection_error_msg, -1);
            return;
        }

        binding.statusBanner.setVisibility(View.GONE);


        final Account account = AppPreferences.instance.getAccount();

        // The account email replaces the placeholder address only when present, and identifierId
        // is added only if the price response allows a benefit.
        String email = "nomail@example.com";
        final JsonObject body = new JsonObject();

        if (account != null && account.getEmail() != null) {
            email = account.getEmail();
            if (calculatedPrice.canApplyBenefit())
                body.addProperty("identifierId", account.getEmail());
        }
        // ticketGuid is reset so a value from an earlier order can't carry over; the response
        // callback sets it again only when the card is to be saved.
        this.ticketGuid = null;

        showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));

        final boolean isGooglePay = (googlePayToken != null) && Objects.equals(paymentMethod, "googlepay");
        final boolean forcePayment = (selectedCard != null && Objects.equals(paymentMethod, "csob")) && !isGooglePay;

        final boolean createToken = selectedCard == null && Objects.equals(paymentMethod, "csob") && saveCardChecked && !isGooglePay;

        body.addProperty("email", email);
        body.addProperty("language", "cs");
        body.addProperty("qrCode", qrCode);
        body.addProperty("parkingId", tower.typeCode);

        // The gateway browser data is a fixed set of values sent with every order, not read from
        // the device.
        final JsonObject browserData = new JsonObject();
        browserData.addProperty("acceptHeader", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
        browserData.addProperty("language", "cs");
        browserData.addProperty("userAgent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.5112.102 Safari/537.36 Edg/104.0.1293.70");
        browserData.addProperty("challengeWindowSize", "04");
        browserData.addProperty("colorDepth", 24);
        browserData.addProperty("screenWidth", 2560);
        browserData.addProperty("screenHeight", 1440);
        browserData.addProperty("timezone", -120);
        browserData.addProperty("javaEnabled", false);
        browserData.addProperty("javascriptEnabled", true);

        JsonObject ticketPayment = new JsonObject();
        // Example: "csob" with a saved card gives 1 and adds the card's original payment id as
        // paymentGWToken; Google Pay gives 2 and adds the encoded token as paymentData; a new card
        // gives 0.
        int payMethodE = isGooglePay ? 2 : (forcePayment ? 1 : 0);
        ticketPayment.addProperty("paymentMethod", payMethodE);
        ticketPayment.addProperty("createToken", createToken);

        ticketPayment.add("paymentGWBrowserData", browserData);
        if (forcePayment) {
            ticketPayment.addProperty("paymentGWToken", selectedCard.getPaymentIdOriginal());
        }

        if (isGooglePay) {
            ticketPayment.addProperty("paymentData", googlePayToken);
        }
        ticketPayment.addProperty("sdkUsed", false);
        // This return URL's host matches the "parking_tower" check in onNewIntent, which is how
        // the gateway page hands control back to this screen.
        ticketPayment.addProperty("paymentGWReturnURL", "pid-litacka://parking_tower");

        body.add("ticketPayment", ticketPayment);


        final ParkingGlobdataApi.ParkingTowersApi service =
                ParkingGlobdataApi.getRetrofit().create(ParkingGlobdataApi.ParkingTowersApi.class);

        // The order endpoint follows isSpecialType here, while fetchPrice picks its endpoint by
        // tower id.
        if (tower.isSpecialType()) {
            paymentCall = service.postGateOrder(body);
        } else paymentCall = service.postOrder(body);

        final boolean finalSaveCard = createToken;

        // Any API error becomes finishPayment(null), which shows the failure and reloads the
        // price. On success, the gateway reference is kept as ticketGuid only when a card is being
        // saved.
        paymentCall.enqueue(new ApiCallback(ParkingGlobdataApi.getRetrofit()) {
            @Override
            public final void onApiResult(ApiError apiError, boolean inHttpError) {
                if (context == null || inHttpError) return;
                finishPayment(null);
            }

            @Override
            public final void onSuccess(Object o) {
                ParkingTowerPayment payment = (ParkingTowerPayment) o;
                if (context == null) return;
                if (payment.getGatewayReference() != null && finalSaveCard) {
                    ticketGuid = payment.getGatewayReference();
                }
                finishPayment(payment);
            }
        });
    }

    /**
     * Stores the first card, when it is non-null, in the tickets database and returns the full
     * card list. On the main thread that list becomes the parking user's favourite cards, and the
     * updated profile is sent to the server. Nothing is sent when the screen is finishing, when no
     * parking user exists, or when the server clock isn't initialised; the last case is also
     * reported.
     */
    public final class SaveCardTask extends AsyncTask<PaymentCard, Void, List<PaymentCard>> {
        @Override
        public final List<PaymentCard> doInBackground(PaymentCard... paymentCards) {
            TicketsDatabase database = TicketsDatabase.getInstance(context);

            if (paymentCards[0] != null) {
                database.getTicketDao().insertPaymentCard(paymentCards[0]);
            }
            return database.getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> paymentCards) {
            if (isFinishing()) {
                return;
            }

            ParkingUser user = AppPreferences.instance.getParkingUser();
            if (user == null) {
                return;
            }

            user.setFavoritePaymentCards(paymentCards);
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                return;
            }
            // The client timestamp is in whole seconds: 90_500 ms of server time becomes 90.
            user.setClientTimestamp(serverClock.getCurrentDate().getTime() / 1_000);

            ParkingApi.ensureInitialized();
            final Retrofit retrofit = ParkingApi.getRetrofitWithToken(ParkingTowerPurchaseActivity.this, false);
            ParkingApi.ProfileApi service = retrofit.create(ParkingApi.ProfileApi.class);
            service.updateUser(user.createUpdateJson(true)).enqueue(
                    new UpdateUserCallback(ParkingTowerPurchaseActivity.this, retrofit, user));
        }
    }

    /**
     * Parses the id string and reads the matching tower under the database write lock; an empty or
     * non-numeric id yields null, and the parse error is logged. A found tower is stored and the
     * header redrawn, but the price-dependent part of the screen is not rendered again.
     */
    public final class LoadTowerTask extends AsyncTask<String, Void, ParkingTower> {
        @Override
        public final ParkingTower doInBackground(String... id) {
            ParkingTower tower = null;
            if (!TextUtils.isEmpty(id[0])) {
                try {
                    int tariffPeriodId = Integer.parseInt(id[0]);
                    ParkingDatabase.lockForWrite();
                    tower = ParkingDatabase.getInstance(context).getParkingTowerDao().getById(tariffPeriodId);
                    ParkingDatabase.unlockForWrite();
                } catch (NumberFormatException e) {
                    AppLogger.logThrowable(e);
                }
            }
            return tower;
        }

        @Override
        public final void onPostExecute(final ParkingTower tower) {
            if (isFinishing()) {
                return;
            }

            if (tower != null) {
                ParkingTowerPurchaseActivity.this.tower = tower;
                updateTowerView();
            }
        }
    }

    /**
     * Reads stored payment cards off the main thread, keeps them in savedCards and refreshes the
     * payment-method row; a null list or a finishing screen leaves everything unchanged.
     */
    public final class LoadSavedCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {
        @Override
        public final List<PaymentCard> doInBackground(Void... v) {
            return TicketsDatabase.getInstance(context).getTicketDao().getPaymentCards();
        }

        @Override
        public final void onPostExecute(List<PaymentCard> paymentCards) {
            if (isFinishing() || paymentCards == null) {
                return;
            }

            ParkingTowerPurchaseActivity.this.savedCards = paymentCards;
            updatePaymentMethodView(selectedCard, paymentMethod, saveCardChecked);

        }
    }

    /**
     * When this is the only activity in its task, the main screen is opened on the parking tab
     * before finishing; the dispatcher is still invoked afterwards in both cases.
     */
    @Override
    public final void onBackPressed() {
        if (isTaskRoot()) {
            final Intent intent = MainActivity.createOpenTabIntent(this, ViewIds.navigation_parking);
            startActivity(intent);
            finish();
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Cancels each outstanding Retrofit call before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        if (paymentCall != null) {
            paymentCall.cancel();
        }
        if (cardCall != null) {
            cardCall.cancel();
        }
        if (sessionCall != null) {
            sessionCall.cancel();
        }
        if (statusCall != null) {
            statusCall.cancel();
        }
        if (googlePayCall != null) {
            googlePayCall.cancel();
        }
        if (priceCall != null) {
            priceCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * When the challenge completes, the status of the pending order is polled; the other challenge
     * outcomes below only log.
     */
    @Override
    public final void completed(CompletionEvent completionEvent) {
        AppLogger.Forest.debug("Completed");
        checkPaymentStatus(pendingPayment);
    }

    @Override
    public final void cancelled() {
        AppLogger.Forest.debug("Cancelled");
    }

    @Override
    public final void timedout() {
        AppLogger.Forest.debug("timedout");
    }

    @Override
    public final void protocolError(ProtocolErrorEvent protocolErrorEvent) {
        AppLogger.Forest.debug("protocolError");
        AppLogger.Forest.debug(protocolErrorEvent.getErrorMessage().getErrorDescription());
    }

    @Override
    public final void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
        AppLogger.Forest.debug("runtimeError");
        AppLogger.Forest.debug(runtimeErrorEvent.getErrorMessage());
    }

    /**
     * Every result first closes the progress dialog. For request 920 with RESULT_OK, the Google
     * Pay token is read from paymentMethodData.tokenizationData.token, Base64-encoded from its
     * UTF-8 bytes without line breaks, and sent as a Google Pay order. A missing field or bad JSON
     * is logged and no order is made.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissProgressDialog();
        // Google Pay result
        if (requestCode == 920 && resultCode == RESULT_OK) {
            PaymentData paymentData = PaymentData.getFromIntent(data);
            if (paymentData != null) {
                String json = paymentData.toJson();
                try {
                    String token = new JSONObject(json)
                            .getJSONObject("paymentMethodData")
                            .getJSONObject("tokenizationData")
                            .getString("token");

                    String encoded = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    createPaymentOrder(encoded);
                } catch (Exception e) {
                    AppLogger.Forest.error(e.toString());
                }
            }
        }
    }
}
