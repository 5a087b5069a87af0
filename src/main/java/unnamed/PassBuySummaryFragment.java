/*
 * Shows a pass purchase summary and drives its payment. onViewCreated reads the BuyPassSummary
 * argument and fills the tariff, validity and zone rows. It then starts three loads in parallel:
 * saved cards, the backend price and the Google Pay configuration, each handing its result to a
 * callback class that gets this fragment. proceedWithPayment may stop for an overlap warning or
 * first send receipt details; otherwise it calls payOrder, which picks Google Pay, a 3-D Secure
 * flow for a stored card token, or a direct pay request. Challenge events come back through the
 * ChallengeStatusReceiver methods and end in handlePaymentResult or an order status check on the
 * hosting activity's listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.albedor.threeds.sdk.api.exceptions.SDKRuntimeException;
import com.albedor.threeds.sdk.api.transaction.Transaction;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;
import com.albedor.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountBillingDetails;
import cz.pelvedex.praguepublictransport.models.AddItemToOrderResult;
import cz.pelvedex.praguepublictransport.models.BuyPassResult;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.ChangeOrderReceiptDetails;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CouponZone;
import cz.pelvedex.praguepublictransport.models.GetTariffPrice;
import cz.pelvedex.praguepublictransport.models.GetTariffPriceResult;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.PassOrderPayment;
import cz.pelvedex.praguepublictransport.models.Payment;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassInitResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the dialog result target and as the 3-D Secure challenge receiver. Its public fields
 * are state shared with the separate callback classes; ProcessResponseCallback, for one, writes
 * orderIdText.
 */
public class PassBuySummaryFragment extends BaseBindingFragment<PassBuySummaryBinding> implements DialogResultListener, ChallengeStatusReceiver {
    /**
     * Read from the fragment arguments in onViewCreated. It stays null when the argument is
     * absent, and onResume then skips the identifier check.
     */
    public BuyPassSummary passSummary;
    /**
     * proceedWithPayment dereferences this result. handlePaymentResult sets it to null after every
     * outcome.
     */
    public AddItemToOrderResult addItemResult;
    /**
     * ProcessResponseCallback copies this into orderIdText before it launches a challenge.
     */
    public long orderId;

    public PassesBuyActivity activity;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so each use checks it for null.
     */
    public OnPassesBuyActionListener listener;

    /**
     * Each pending request is kept so that it can be cancelled before it is reissued or in onStop.
     */
    public Call<GetTariffPriceResult> tariffPriceCall;
    public Call<AddItemToOrderResult> addItemCall;
    public Call<BuyPassResult> buyPassCall;
    public Call<PassOrderPayment> payOrderCall;
    public Call<GooglePayInfo> googlePayInfoCall;

    /**
     * Non-null once a challenge has been launched. onResume and handlePaymentResult then turn
     * results into an order status check instead of a local outcome.
     */
    public String orderIdText;
    /**
     * The saved card that matches the account's one-click token; null means a new card.
     * updatePaymentUi and the overlap-confirmed retry both read it.
     */
    public PaymentCard selectedCard;
    /**
     * Unboxed to float when proceedWithPayment falls through to payOrder, so it must be non-null
     * by then.
     */
    public Float price;
    public List<PaymentCard> savedCards;

    public PaymentsClient paymentsClient;
    public GooglePayInfo googlePayInfo;
    public boolean dataLoaded = false;

    public Transaction transaction;
    public Call<ThreeDsPassInitResponse> threeDsInitCall;
    public Call<ThreeDsPassProcessResponse> threeDsProcessCall;
    public ThreeDsPassInitResponse threeDsInitResponse;
    /**
     * True only when the device's valid identifier has the id passed as the summary's token id.
     * IdentifierCheckTask refreshes it on each resume.
     */
    public boolean isSelectedIdentifier = false;
    /**
     * One instance per fragment, holding this fragment. ProcessResponseCallback reaches the
     * fragment through it.
     */
    public final SdkInitCallback sdkInitCallback = new SdkInitCallback(this);

    /**
     * Returns defaultValue for null or empty text, since TextUtils.isEmpty treats both as empty.
     * Whitespace is kept: (null, "-") gives "-", but (" ", "-") gives " ".
     */
    public static String valueOrDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pass_buy_summary;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Fails through Checks.failContext when the host lacks the listener interface. The cast in
        // onCreate also requires the host to be a PassesBuyActivity.
        super.onAttach(context);
        if (context instanceof OnPassesBuyActionListener) {
            listener = (OnPassesBuyActionListener) context;
        } else {
            Checks.failContext(context, " must implement OnPassesBuyActionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PassesBuyActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Releases 3-D Secure state through ThreeDSUtils before the superclass teardown.
        ThreeDSUtils.cleanup(context);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a challenge has started and no progress dialog is up, the order status is checked
        // again with the flag false and the saved pending pass order is cleared.
        if (orderIdText != null && listener != null && !listener.isProgressDialogShowing()) {
            listener.checkOrderStatus(orderIdText, false);
            AppPreferences.instance.savePendingPassOrder(null);
        }

        // Runs on every resume so that isSelectedIdentifier follows the current device identifier.
        if (passSummary != null) {
            new IdentifierCheckTask().execute(passSummary.getTokenId());
        }
    }

    @Override
    public void onStop() {
        // Cancels the in-flight price, receipt-details and payment requests. Retrofit reports a
        // cancelled call to its callback as a failure.
        if (tariffPriceCall != null) tariffPriceCall.cancel();
        if (addItemCall != null) addItemCall.cancel();
        if (buyPassCall != null) buyPassCall.cancel();
        if (payOrderCall != null) payOrderCall.cancel();
        super.onStop();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // confirmation of the pass overlap warning
            case 716:
                // proceedWithPayment sets 716 as the overlap dialog's target code. The retry
                // passes overlapConfirmed as true and uses selectedCard, not whatever card the
                // first call got.
                proceedWithPayment(true, selectedCard);
        }
    }


    @Override
    public void cancelled() {
        AppLogger.logger.log("Cancelled");
        // Cancel and timeout take the completed path of handlePaymentResult, so with orderIdText
        // set the order status decides the outcome. stopProgress is false, so the transaction is
        // not closed here.
        handlePaymentResult(true, false, true);
        ThreeDSUtils.logSdkError("Cancelled", null);
    }


    @Override
    public void completed(CompletionEvent completionEvent) {
        AppLogger.logger.log("Completed");
        if (listener != null) {
            // Leaves the payment outcome to the order status check. Unlike handlePaymentResult,
            // this path does not clear addItemResult.
            listener.checkOrderStatus(orderIdText, true);
        }
    }

    @Override
    public void protocolError(ProtocolErrorEvent protocolErrorEvent) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("protocolError");
        logger.log(protocolErrorEvent.getErrorMessage().getErrorDescription());
        // Unlike cancel and timeout, an error skips the order status check. It hides progress and
        // shows the payment error dialog.
        handlePaymentResult(false, false, false);
        ThreeDSUtils.logSdkError("protocolError", protocolErrorEvent.getErrorMessage().getErrorDescription());
    }

    @Override
    public void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("runtimeError");
        logger.log(runtimeErrorEvent.getErrorMessage());
        // Handled the same way as protocolError: progress hidden, error dialog shown, transaction
        // left open.
        handlePaymentResult(false, false, false);
        ThreeDSUtils.logSdkError("runtimeError", runtimeErrorEvent.getErrorMessage());
    }

    @Override
    public void timedout() {
        AppLogger.logger.log("timedout");
        handlePaymentResult(true, false, true);
        ThreeDSUtils.logSdkError("TimedOut", null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // billing details may have been edited
        if (requestCode == 901) {
            // Only a RESULT_OK return rereads billing details from preferences; a cancelled edit
            // keeps the current rows.
            if (resultCode == Activity.RESULT_OK) {
                AccountBillingDetails billingDetails = AppPreferences.instance.getAccountBillingDetails();
                showBillingDetails(billingDetails);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The summary overlay starts visible and the content sections hidden. Each of three
        // failures swaps to the error overlay: no arguments, a null parcel, or no selected tariff.
        binding.errorLayoutOverlay.setVisibility(View.GONE);
        binding.summaryOverlayContainer.setVisibility(View.VISIBLE);

        binding.layoutValidity.setVisibility(View.GONE);
        binding.layoutPriceCalculation.setVisibility(View.GONE);

        Bundle args = getArguments();

        if (args == null ||
                !args.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY")) {
            binding.summaryOverlayContainer.setVisibility(View.GONE);
            binding.errorLayoutOverlay.setVisibility(View.VISIBLE);
        } else {
            passSummary = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY");

            if (passSummary == null) {
                binding.summaryOverlayContainer.setVisibility(View.GONE);
                binding.errorLayoutOverlay.setVisibility(View.VISIBLE);
            } else {

                if (passSummary.getSelectedTariff() == null) {
                    binding.summaryOverlayContainer.setVisibility(View.GONE);
                    binding.errorLayoutOverlay.setVisibility(View.VISIBLE);

                    binding.layoutValidity.setVisibility(View.GONE);
                    binding.layoutPriceCalculation.setVisibility(View.GONE);

                } else {
                    String dateFormat = getString(R.string.passes_detail_date_format);
                    CouponTariff tariff = passSummary.getSelectedTariff();
                    List<CouponZone> zones = passSummary.getSelectedZones();


                    // A non-null split date divides validity into two periods, and each period
                    // shows its own customer profile name.
                    Date splitDate = tariff.getSplitDate();

                    binding.valueTariff.setText(valueOrDefault(tariff.getTariffProfileName(), "-"));

                    if (splitDate == null) {
                        binding.valueValidFrom.setText(PragueDateUtilsKt.formatDate(tariff.getNewCouponValidFrom(), dateFormat, "-"));
                        binding.valueValidTill.setText(PragueDateUtilsKt.formatDate(tariff.getNewCouponValidTill(), dateFormat, "-"));
                        binding.valueRemissionCardCode1.setText(valueOrDefault(tariff.getCustomerProfileName(), "-"));

                        binding.layoutRemissionCardCode2.setVisibility(View.GONE);
                    } else {
                        // The first period ends on the calendar day before the split date, counted
                        // in Prague time so that the device's own time zone doesn't shift the day.
                        // Joda's minusDays keeps the local time across DST changes.
                        DateTimeZone zone = DateTimeZone.forID("Europe/Prague");
                        DateTime st = new DateTime(splitDate.getTime(), zone);
                        Date splitDateMinusOne = st.minusDays(1).toDate();

                        binding.layoutRemissionCardCode2.setVisibility(View.VISIBLE);

                        binding.valueValidFrom.setText(PragueDateUtilsKt.formatDate(tariff.getNewCouponValidFrom(), dateFormat, "-"));
                        binding.valueValidTill.setText(PragueDateUtilsKt.formatDate(splitDateMinusOne, dateFormat, "-"));
                        binding.valueRemissionCardCode1.setText(valueOrDefault(tariff.getCustomerProfileName(), "-"));

                        binding.valueSplitDate.setText(PragueDateUtilsKt.formatDate(splitDate, dateFormat, "-"));
                        // The second row's field shows the coupon's overall valid-till value.
                        binding.valueValidFrom2.setText(PragueDateUtilsKt.formatDate(tariff.getNewCouponValidTill(), dateFormat, "-"));
                        binding.valueRemissionCardCode2.setText(valueOrDefault(tariff.getCustomerProfileName2(), "-"));
                    }


                    // Names are sorted, joined with "," and then every comma gets a following
                    // space. For example, zones A and B give "A,B" and then "A, B"; a comma inside
                    // a zone name also gains a space.
                    if (zones != null && !zones.isEmpty()) {
                        ArrayList<String> zoneNames = new ArrayList<>();
                        for (CouponZone z : zones) {
                            zoneNames.add(z.getZoneName());
                        }
                        zoneNames = TicketUtils.sortZones(zoneNames);
                        binding.valueZones.setText(TextUtils.join(",", zoneNames).replace(",", ", "));
                    } else {
                        binding.valueZones.setText("-");
                    }

                    binding.summaryOverlayContainer.setVisibility(View.GONE);
                    binding.errorLayoutOverlay.setVisibility(View.GONE);


                    binding.layoutValidity.setVisibility(View.VISIBLE);
                    // The price section stays hidden here; only the validity section is shown.
                    binding.layoutPriceCalculation.setVisibility(View.GONE);

                    binding.potravinkarkaInfo.setOnClickListener(new PotravinkarkaInfoListener(3, this));

                    AccountBillingDetails billingDetails = AppPreferences.instance.getAccountBillingDetails();
                    showBillingDetails(billingDetails);

                    binding.paymentMethodSelector.setOnClickListener(new PaymentMenuClickListener(this, false));

                    // Reads saved cards off the main thread. The result picks selectedCard and
                    // renders the payment section.
                    new TicketsLoadTask().execute();

                    // Cancels any earlier price request so that only the latest one reaches
                    // TariffPriceCallback.
                    if (tariffPriceCall != null) {
                        tariffPriceCall.cancel();
                    }

                    CouponTariff selectedTariff = passSummary.getSelectedTariff();

                    GetTariffPrice postData = new GetTariffPrice(
                            selectedTariff.getTariffId(),
                            selectedTariff.getNewCouponValidFrom(),
                            passSummary.getSelectedZones(),
                            selectedTariff.getCustomerProfileId2(),
                            selectedTariff.getSplitDate()
                    );
                    BackendApi.PassesApi api = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.PassesApi.class);
                    tariffPriceCall = api.getTariffPrice(postData);
                    // The request is sent only while the fragment is attached. Otherwise the Call
                    // is created but never enqueued, and no progress dialog appears.
                    if (isAdded()) {
                        if (listener != null) {
                            listener.showProgressDialog(getString(R.string.pass_buy_summary_price_progress_dialog));
                        }
                        tariffPriceCall.enqueue(new TariffPriceCallback(this));
                    }
                }
            }
        }

        // This and the Google Pay info request below run even when the summary failed to load.
        binding.btnPotravinkarkaRetry.setOnClickListener(new ClickHandler(2, this));

        if (googlePayInfoCall != null) {
            googlePayInfoCall.cancel();
        }
        // payOrder's Google Pay branch needs googlePayInfo, so the information is requested up
        // front; GooglePayInfoCallback gets the response.
        BackendApi.GooglePayApi googlePayApi = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.GooglePayApi.class);
        googlePayInfoCall = googlePayApi.getGooglePayInfo();
        googlePayInfoCall.enqueue(new GooglePayInfoCallback(this));
    }

    /**
     * Reads the saved payment cards from the tickets database on a background thread and picks the
     * one-click card on the main thread.
     */
    private class TicketsLoadTask extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        protected List<PaymentCard> doInBackground(Void... voids) {
            return TicketsDatabase.getInstance(context).getTicketDao().getPaymentCards();
        }

        @Override
        protected void onPostExecute(List<PaymentCard> paymentCards) {
            // If the fragment is no longer visible when the query finishes, the binding isn't
            // touched, and updatePaymentUi doesn't run.
            if (!isVisible()) return;

            if (paymentCards != null) {
                Account account = AppPreferences.instance.getAccount();

                savedCards = paymentCards;

                // Preselection needs at least one card and a non-empty one-click token. If no
                // card's original payment id equals the token, selectedCard becomes null, meaning
                // a new card. If the conditions fail, selectedCard keeps its previous value.
                if (!savedCards.isEmpty() && account != null && account.getSettings() != null &&
                        !TextUtils.isEmpty(account.getSettings().getOneClickPaymentToken())) {
                    String oneClickId = account.getSettings().getOneClickPaymentToken();

                    selectedCard = savedCards
                            .stream()
                            .filter(c -> oneClickId.equals(c.getPaymentIdOriginal()))
                            .findFirst()
                            .orElse(null);
                }
            }

            updatePaymentUi();
        }
    }

    /**
     * Renders one of three states: Google Pay, a new card, or a saved card. passSummary must be
     * non-null because the save toggle is restored from it first.
     */
    public final void updatePaymentUi() {
        binding.chbSavePaymentCard.setChecked(passSummary.savePaymentCard());

        if (AppPreferences.instance.getPaymentMethod().equals("googlepay")) {
            binding.paymentMethodName.setText(R.string.parking_payment_google_pay);
            binding.paymentMethodChange.setVisibility(View.GONE);
            binding.layoutSavePaymentCard.setVisibility(View.GONE);
        } else if (selectedCard == null) {
            binding.paymentMethodName.setText(R.string.tickets_buy_payment_new_card_option);
            binding.paymentMethodChange.setVisibility(View.VISIBLE);
            binding.layoutSavePaymentCard.setVisibility(View.VISIBLE);

            // Only the new-card branch attaches the save toggle and change listeners. The
            // saved-card branch shows the toggle without attaching a listener here.
            binding.chbSavePaymentCard.setOnClickListener(v -> showSavePaymentCardDialog());
            binding.paymentMethodChange.setOnClickListener(new MultiActionClickListener2(5, this));
        } else {
            binding.layoutSavePaymentCard.setVisibility(View.VISIBLE);
            binding.paymentMethodName.setText(selectedCard.getNameForView());
            binding.paymentMethodChange.setVisibility(View.GONE);
        }
    }

    public final void proceedWithPayment(boolean overlapConfirmed, PaymentCard card) {
        // The first call passes false. An overlap then shows a non-cancelable warning whose
        // confirmation re-enters through onPositiveButtonClicked.
        if (!overlapConfirmed && addItemResult.isCouponOverlap()) {
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
            builder.title = getString(R.string.dialog_warning);
            builder.message = getString(R.string.pass_buy_summary_pass_overlap);
            builder.positiveButton = getString(R.string.dialog_continue);
            builder.negativeButton = getString(R.string.dialog_cancel);
            builder.cancelable = false;
            activity.attachDialog((MessageDialogFragment.MessageDialogBuilder) builder.setTarget(this, 716));
            return;
        }

        AccountBillingDetails billingDetails = AppPreferences.instance.getAccountBillingDetails();
        // With showable billing details, the receipt details are sent first and the card goes to
        // BuyPassCallback. Otherwise payment starts at once at the current price.
        if (billingDetails.canShowInformations()) {
            Integer itemOrderId = addItemResult.getOrderId();
            if (buyPassCall != null) {
                buyPassCall.cancel();
            }
            String ic;
            String dic;
            // IC and DIC are sent only for company billing; otherwise both are null.
            if (billingDetails.useCompanyInfo()) {
                ic = billingDetails.getIc();
                dic = billingDetails.getDic();
            } else {
                ic = null;
                dic = null;
            }
            ChangeOrderReceiptDetails receiptDetails = new ChangeOrderReceiptDetails(itemOrderId, billingDetails.getUserName(),
                    billingDetails.getStreet(), billingDetails.getHouseNumber(), billingDetails.getCity(), billingDetails.getZipCode(),
                    billingDetails.getCounty(), ic, dic);
            buyPassCall = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.PassesApi.class).changeOrderReceiptDetails(receiptDetails);
            // Shows progress only if none is showing, so the dialog isn't stacked.
            if (isAdded()) {
                if (listener != null && !listener.isProgressDialogShowing()) {
                    listener.showProgressDialog(getString(R.string.tickets_buy_progress_dialog));
                }
                buyPassCall.enqueue(new BuyPassCallback(this, card));
            }
            return;
        }

        payOrder(addItemResult.getOrderId(), card, price);
    }

    public final void showSavePaymentCardDialog() {
        // Copies the toggle into the summary first, so the next updatePaymentUi restores it. The
        // information dialog appears only when the toggle is turned on.
        passSummary.setSavePaymentCard(binding.chbSavePaymentCard.isChecked());

        if (passSummary.savePaymentCard()) {
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
            builder.title = getString(R.string.tickets_buy_payment_one_click_save_card_dialog_title);
            // Uses the flags overload of Html.fromHtml on API 24 and later, and the one-argument
            // form before that.
            builder.message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(getString(R.string.tickets_buy_payment_one_click_save_card_dialog_msg), Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(getString(R.string.tickets_buy_payment_one_click_save_card_dialog_msg));
            builder.positiveButton = getString(R.string.tickets_buy_payment_one_click_save_card_dialog_positive_btn);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            // Unlike the overlap warning, this dialog sets no target fragment and uses request
            // code -1.
            builder.requestCode = -1;
            activity.attachDialog(builder);
        }
    }

    /**
     * If callbackPaymentCompleted is true and orderIdText is set, it checks the order status.
     * Otherwise it hides progress, then marks the result pending when postResult is true or shows
     * the error dialog when it is false. Example: (true, true, false) hides progress, sets the
     * pending result and closes the transaction.
     */
    public final void handlePaymentResult(boolean postResult, boolean stopProgress, boolean callbackPaymentCompleted) {
        if (callbackPaymentCompleted && orderIdText != null) {
            if (listener != null) {
                listener.checkOrderStatus(orderIdText, true);
            }
        } else {
            if (listener != null) {
                listener.hideProgressDialog();
            }

            if (postResult) {
                if (listener != null) {
                    listener.setPendingResult();
                }
            } else {
                activity.showDialog(R.string.dialog_error, R.string.tickets_buy_pay_error_message, -1);
            }
        }

        // Cleared on every outcome, so a new attempt needs a fresh add-item result.
        addItemResult = null;

        if (stopProgress) {
            // Only callers that pass stopProgress close the 3-D Secure transaction.
            closeThreeDsTransaction();
        }
    }

    /**
     * The init call is built with createRetrofit and the pay error message strings, not
     * createAuthenticatedRetrofit. ThreeDsPassInitCallback gets the order id.
     */
    public final void initThreeDsPayment(long paymentOrderId, Payment payment) {
        if (listener != null && !listener.isProgressDialogShowing()) {
            listener.showProgressDialog(getString(R.string.tickets_buy_progress_dialog));
        }
        threeDsInitCall = BackendApi.createRetrofit(context, AppState.instance.location,
                        getString(R.string.tickets_buy_pay_error_message), getString(R.string.tickets_buy_pay_error_message))
                .create(BackendApi.PassesApi.class).initPassPayment(paymentOrderId, payment.createJson());
        threeDsInitCall.enqueue(new ThreeDsPassInitCallback(this, paymentOrderId));
    }

    public final void payOrder(Integer itemOrderId, PaymentCard card, float amount) {
        // Cancels a previous pay request so that only one is pending.
        if (payOrderCall != null) {
            payOrderCall.cancel();
        }
        String paymentMethod = AppPreferences.instance.getPaymentMethod();
        Payment payment = new Payment();
        payment.setPaymentMethod(paymentMethod);
        if (passSummary != null) {
            // The summary's token id goes with every payment method.
            payment.setMosIdentifierTokenId(passSummary.getTokenId());
        }

        if ("csob".equals(paymentMethod)) {
            // For the card method, a stored card with an original payment id pays by that token
            // without saving it again. With no such card, the save flag follows the checkbox and
            // no token is set.
            boolean saveCard = binding.chbSavePaymentCard.isChecked();
            if (card != null && !TextUtils.isEmpty(card.getPaymentIdOriginal())) {
                payment.setSaveToken(false);
                payment.setToken(card.getPaymentIdOriginal());
            } else if (saveCard) {
                payment.setSaveToken(true);
            }
        } else if ("googlepay".equals(paymentMethod)) {
            // The Google Pay information must have arrived from the request in onViewCreated.
            // Without it the payment aborts with an error dialog.
            if (googlePayInfo == null) {
                if (listener != null) {
                    listener.hideProgressDialog();
                }
                activity.showDialog(R.string.tickets_buy_pay_error_title, R.string.tickets_buy_pay_error_message, -1);
                return;
            }
            if (listener != null) {
                listener.hideProgressDialog();
                listener.showProgressDialog(getString(R.string.parking_google_pay_progress_dialog));
            }
            // The amount goes in as CZK. paymentsClient must have been created before this point.
            JSONObject requestJson = GooglePayRequestFactory.createPaymentDataRequest(googlePayInfo, amount, "CZK");
            if (requestJson != null) {
                PaymentDataRequest request = PaymentDataRequest.fromJson(requestJson.toString());
                // AutoResolveHelper shows the Google Pay sheet and sends the outcome to the
                // activity under request code 920. The Google Pay progress dialog stays up in the
                // meantime.
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, 920);
                return;
            }
            if (listener != null) {
                listener.hideProgressDialog();
            }
            AppLogger.logger.log("PaymentDataRequestJson == null");
            activity.showDialog(R.string.tickets_buy_pay_error_title, R.string.tickets_buy_pay_error_message, -1);
            return;
        }

        // a stored card token goes through 3-D Secure
        if (payment.getToken() != null) {
            initThreeDsPayment(itemOrderId.intValue(), payment);
            return;
        }

        // Without a token, the order is paid directly: a new card, with or without saving, or any
        // method other than the two above. The int order id is widened to long.
        long paymentOrderId = itemOrderId.intValue();
        payOrderCall = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.PassesApi.class).payOrder(paymentOrderId, payment.createJson());
        // As with the price request, a detached fragment creates the Call but never sends it.
        if (isAdded()) {
            if (listener != null && !listener.isProgressDialogShowing()) {
                listener.showProgressDialog(getString(R.string.tickets_buy_progress_dialog));
            }
            payOrderCall.enqueue(new PayOrderCallback(this));
        }
    }

    public final void showBillingDetails(AccountBillingDetails billingDetails) {
        // A null or non-showable details object shows the empty-billing layout and hides both
        // detail layouts.
        if (billingDetails != null && billingDetails.canShowInformations()) {
            binding.layoutBillingEmpty.setVisibility(View.GONE);
            binding.layoutBillingDetails.setVisibility(View.VISIBLE);
            binding.billingName.setText(valueOrDefault(billingDetails.getUserName(), ""));
            binding.billingAddress.setText(valueOrDefault(billingDetails.getUserAddress(), ""));
            binding.billingCity.setText(valueOrDefault(billingDetails.getUserCityWithZipCode(), ""));
            binding.billingCounty.setText(valueOrDefault(billingDetails.getCounty(), ""));
            if (billingDetails.useCompanyInfo()) {
                binding.layoutBillingCompany.setVisibility(View.VISIBLE);
                // IC and DIC are formatted into their hint strings, with an empty string for
                // missing values.
                binding.billingIc.setText(getString(R.string.pass_buy_summary_billing_ic_hint, valueOrDefault(billingDetails.getIc(), "")));
                binding.billingDic.setText(getString(R.string.pass_buy_summary_billing_dic_hint, valueOrDefault(billingDetails.getDic(), "")));
            } else {
                binding.layoutBillingCompany.setVisibility(View.GONE);
            }
        } else {
            binding.layoutBillingEmpty.setVisibility(View.VISIBLE);
            binding.layoutBillingDetails.setVisibility(View.GONE);
            binding.layoutBillingCompany.setVisibility(View.GONE);
        }
    }

    public final void closeThreeDsTransaction() {
        if (transaction != null) {
            try {
                // If hideProgress throws, close is skipped as well because both share one try
                // block. The exception is logged and not rethrown.
                transaction.getProgressView(activity).hideProgress();
                transaction.close();
            } catch (SDKRuntimeException e) {
                AppLogger.logger.logException(e);
            }
        }
    }


    /**
     * Decides on a background thread whether the pass's token id is this device's valid
     * identifier, and stores the answer in isSelectedIdentifier.
     */
    private class IdentifierCheckTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... tokenId) {
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
            String currentIdentifier = IdentifierHelper.getDeviceId(context);
            // A device without an identifier never counts as selected.
            if (TextUtils.isEmpty(currentIdentifier)) {
                return false;
            } else {
                Identifier identifier = db.identifierDao().getByDeviceId(currentIdentifier);
                boolean isValid = identifier != null && IdentifierHelper.isIdentifierValid(db, currentIdentifier);
                // isValid is true only when identifier is non-null, so the comparison never runs
                // on a null identifier.
                return isValid && identifier.getId() == tokenId[0];
            }
        }

        @Override
        protected void onPostExecute(Boolean isValid) {
            super.onPostExecute(isValid);
            isSelectedIdentifier = isValid;
        }
    }
}
