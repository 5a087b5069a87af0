/*
 * Drives the purchase or extension of a parking session: it resolves the zone, car and saved card,
 * loads a price list, submits a payment and polls its state until a session can be stored and
 * shown. Data flows from onCreate through loadPriceList and onPriceListLoaded into the selected
 * price item. submitPayment then starts either a plain payment call or a 3DS-initialised one, and
 * fetchPaymentInfo polls the server, starting a challenge when actions come back. Handlers for
 * polling, timeout and price refresh, plus pendingPayment, lastPaymentRequest and
 * challengeFinished, are shared across these steps and the callback classes. A completed payment
 * ends in LoadParkingSessionTask, optional card saving, a profile update and
 * navigateAfterPurchase.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;
import com.albedor.threeds.sdk.api.exceptions.SDKRuntimeException;
import com.albedor.threeds.sdk.api.transaction.Transaction;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;
import com.albedor.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ChildParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPayment;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPaymentInfo;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceList;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingInitResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import java.util.Optional;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AnalyticsLogger;
import unnamed.ActionClickListener10;
import unnamed.ActionClickListener8;
import unnamed.ActionClickListener9;
import unnamed.ActivityCallbackAdapter;
import unnamed.ClickDispatcher6;
import unnamed.AlarmScheduler;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ApiErrorsKt;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CarSelectClickListener;
import unnamed.ClickDispatcher10;
import unnamed.ClickDispatcher3;
import unnamed.ColorResources;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.FilterListenerAdapter;
import unnamed.ParkingScrollInsetsListener;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MessageDialogFragment;
import unnamed.DeviceStateUtils;
import unnamed.ParkingBottomInsetListener;
import unnamed.ParkingClickListener;
import unnamed.ParkingCallback2;
import unnamed.ActivityParkingPurchaseBinding;
import unnamed.ParkingGooglePayCallback;
import unnamed.ParkingPaymentInitCallback;
import unnamed.ParkingPriceCallback;
import unnamed.ParkingResponseCallback;
import unnamed.ParkingViewUtils;
import unnamed.PaymentClickListener;
import unnamed.PlacePickerContract;
import unnamed.PreferencesProvider;
import unnamed.RequestIdFilter;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.SwitchingCallback;
import unnamed.ViewIds;
import unnamed.FirstPriceItemSupplier;
import unnamed.PriceListRefreshRunnable;
import unnamed.StatusCheckRunnable;
import unnamed.TimeoutRunnable;
import unnamed.DefaultCardPredicate;
import unnamed.MinPriceFilter;
import unnamed.PriceComparator;
import unnamed.PriceItemFallback;
import unnamed.LengthClickListener;
import unnamed.SessionLoadCallback;
import unnamed.PriceItemMatcher;
import unnamed.ActionClickListener7;

/**
 * Activity for purchasing or extending a parking session.
 *
 * This activity handles the following flows:
 *   purchase of a new parking session (when [parentSession] is null)
 *   extension of an existing parking session (when [parentSession] is provided)
 *
 * The activity supports payment via saved card, Google Pay, and card payments with 3DS.
 *
 * The activity is typically started via [createIntent].
 */
public class ParkingPurchaseActivity extends BaseActivity implements DialogFragmentHolder.ProgressDialogListener, DialogResultListener, ChallengeStatusReceiver {

    public static final int DEFAULT_CODE = 0;
    /**
     * Intent extra keys read in onCreate. EXTRA_PARKING_ZONE must carry a Parking, or the activity
     * finishes straight after setup.
     */
    public static final String EXTRA_PARKING_ZONE = "cz.pelvedex.praguepublictransport.EXTRA_PARKING_ZONE";
    public static final String EXTRA_PARENT_SESSION = "cz.pelvedex.praguepublictransport.EXTRA_PARENT_SESSION";
    public static final String EXTRA_LICENCE_PLATE = "cz.pelvedex.praguepublictransport.EXTRA_LICENCE_PLATE";
    private static final String TAG = "ParkingPurchaseActivity";
    /**
     * Fragment tag of the payment progress dialog. onCreate looks the dialog up under it after
     * recreation, and onProgressCancelled reacts only to this tag.
     */
    private static final String DIALOG_PROGRESS = TAG + ".dialogProgress";

    public Parking parking;
    /**
     * Null for a new purchase. When set, the screen extends this session: its plate is the
     * fallback plate, the car can't be changed, and its request id goes into the payment request.
     */
    public ParkingSession parentSession;
    public String licensePlate;
    public ParkingSection parkingSection;
    public List<PaymentCard> paymentCards;
    /**
     * Holds the switch state as read in showSaveCardDialog. After purchase it decides whether a
     * new card is added to the account.
     */
    public boolean saveCard = false;
    public PaymentCard selectedCard;
    public Call<BaseParkingResponse<ParkingPriceList>> priceListCall;
    public Call<BaseParkingResponse<ParkingPayment>> paymentCall;
    public Call<BaseParkingResponse<ParkingPaymentInfo>> paymentInfoCall;
    public Call<BaseParkingResponse<ParkingSession>> sessionCall;
    public Call<BaseParkingResponse<GooglePayInfo>> googlePayInfoCall;
    public DialogFragmentHolder progressDialog;
    public boolean processing = false;
    public ParkingPriceListItem selectedPriceItem;
    public Car selectedCar;
    public ParkingPriceList priceList;
    public String datePattern;
    /**
     * Runs refreshRunnable. Its callbacks are removed whenever a payment, a poll or a price reload
     * starts, and on pause, so prices aren't refreshed while a payment runs.
     */
    public Handler refreshHandler;
    public PriceListRefreshRunnable refreshRunnable;
    public ActivityResultLauncher<Intent> googlePayLauncher;
    public GooglePayInfo googlePayInfo;
    /**
     * Compared against "csob" and "googlepay" to choose the payment row and the submit branch.
     * onCreate overwrites it from the stored preference, using the same default.
     */
    public String paymentMethod = "csob";
    /**
     * Body of the last submitted payment. Together with pendingPayment it lets submitPayment
     * recognise an identical resubmission and poll instead of paying again. It is cleared when a
     * payment is cancelled, fails or is abandoned.
     */
    public JsonObject lastPaymentRequest;
    /**
     * Set in onCreate and used as the Context inside callbacks and tasks.
     */
    public ParkingPurchaseActivity self;
    public ActivityParkingPurchaseBinding binding;
    /**
     * Created lazily by scheduleStatusCheck and set back to null by cancelDelayedCheck, so null
     * means no status check is queued.
     */
    public Handler delayedHandler;
    public Transaction threeDsTransaction;
    public PaymentsClient paymentsClient;
    /**
     * Server-clock time of the last payment-info request. Retries are spaced from it by at least
     * 900 ms.
     */
    public DateTime lastCheckTime;
    /**
     * Payment still waiting for a final state. checkPaymentStatus dereferences it, so it must be
     * non-null whenever a status check is started from it.
     */
    public ParkingPayment pendingPayment;

    /**
     * Creates a new instance of activity.<br>
     *
     * @param context the caller context.
     * @param parking the parking zone where the parking session is happening.
     * @param parentSession optional parking session to be extended. If NULL, a new parking session
     *                      will be purchased. If not NULL, we'll extend the passed in parking
     *                      session.
     * @param licencePlate license plate of the car
     * @param screenName analytics
     * @param parentScreenName analytics
     * @param actionName analytics
     * @param actionLabelCategory analytics
     * @return the intent to be started from caller context.
     */
    public static Intent createIntent(Context context, Parking parking, ParkingSession parentSession, String licencePlate, String screenName, String parentScreenName, String actionName, String actionLabelCategory) {
        // The analytics action is logged while the intent is built, before the caller starts
        // anything.
        AnalyticsLogger.instance.logActionEvent(screenName, "in_app", null, parentScreenName, actionName, actionLabelCategory);
        return new Intent(context, ParkingPurchaseActivity.class)
                .putExtra(EXTRA_PARKING_ZONE, parking) // required
                .putExtra(EXTRA_PARENT_SESSION, parentSession)
                .putExtra(EXTRA_LICENCE_PLATE, licencePlate);
    }

    public void showPaymentFailed() {
        // Reloads prices with false, so the error banner shown next stays visible.
        dismissProgressDialog();
        showErrorBanner(getString(StringRes.parking_payment_failed_warning_title), getString(StringRes.parking_payment_failed_warning_msg));
        // loadPriceList disables the whole form, so setPayButtonEnabled runs after it and the pay
        // button ends up enabled while the reload is in flight. pendingPayment is left untouched
        // here.
        loadPriceList(false);
        setPayButtonEnabled(true);
    }

    public void showProgressDialog(String message) {
        // The returned holder is stored so that dismissProgressDialog and isProgressShowing act on
        // the dialog now on screen.
        progressDialog = DialogFragmentHolder.showProgress(
                getSupportFragmentManager(),
                progressDialog,
                DIALOG_PROGRESS,
                DIALOG_PROGRESS,
                message,
                true);
    }

    public void showBanner(Drawable icon, String title, String subTitle, Drawable background) {
        // Makes the banner visible again. Both loadPriceList(true) and submitPayment hide it.
        binding.itemInfoLayout.setVisibility(View.VISIBLE);
        binding.itemInfoLayout.setLayoutBackground(background);
        binding.itemInfoLayout.setImage(icon);
        binding.itemInfoLayout.setTitle(title);
        binding.itemInfoLayout.setSubTitle(subTitle);
    }

    public void showWarningBanner(String title, String subTitle) {
        showBanner(
                ContextCompat.getDrawable(self, DrawableResources2.ic_information_filled_ropid),
                title,
                subTitle,
                ContextCompat.getDrawable(self, DrawableResources2.background_parking_warning)
        );
    }

    /**
     * Posts a StatusCheckRunnable after 1030 ms on a handler bound to the calling thread's looper.
     * The handler is created on first use.
     */
    public void scheduleStatusCheck(String parentRequestId, String requestId, boolean isRetry, boolean isSessionQuery) {
        if (delayedHandler == null) {
            delayedHandler = new Handler();
        }
        // All checks share this one handler, so cancelDelayedCheck can drop every queued check at
        // once.
        delayedHandler.postDelayed(new StatusCheckRunnable(this, parentRequestId, requestId, isRetry, isSessionQuery), 1030);
    }

    public void cancelDelayedCheck() {
        if (delayedHandler != null) {
            // Removes every pending status check. Nulling the handler makes the next schedule
            // create a fresh one.
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
    }

    public void closeThreeDsTransaction() {
        if (threeDsTransaction != null) {
            try {
                // Hides the SDK progress view before closing the transaction. Either step can
                // throw SDKRuntimeException, which is only logged, so the caller's cleanup
                // continues. The field itself is not reset.
                threeDsTransaction.getProgressView(ParkingPurchaseActivity.this).hideProgress();
                threeDsTransaction.close();
            } catch (SDKRuntimeException e) {
                AppLogger.instance.logException(e);
            }
        }
    }

    /**
     * Stores the cards as favourites on the parking user, pushes the profile to the server and
     * then navigates. Without a parking user it navigates at once. Without a server clock it logs
     * and returns without navigating, leaving this screen open. The timestamp is in seconds, e.g.
     * 1234567 ms becomes 1234.
     */
    public void updateUserAndContinue(ParkingSession parentSession, List<PaymentCard> cards) {
        // Save changes to user profile
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if (parkingUser != null) {
            parkingUser.setFavoritePaymentCards(cards);
            if (ServerClock.instance != null) {
                parkingUser.setClientTimestamp(ServerClock.instance.now().getTime() / 1000);
            } else {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return;
            }

            ParkingApi.ensureInitialized();
            Retrofit retrofit = ParkingApi.getRetrofitWithToken(ParkingPurchaseActivity.this, false);
            ParkingApi.ProfileApi profileApi = retrofit.create(ParkingApi.ProfileApi.class);
            profileApi.updateUser(parkingUser.createUpdateJson(true)).enqueue(new ParkingResponseCallback<BaseParkingResponse<Void>>(retrofit) {
                @Override
                public void onSuccess(BaseParkingResponse<Void> body) {
                    // Saving locally and navigating happen only once the server answers, and only
                    // while the activity is alive.
                    if (!isFinishing()) {
                        AppPreferences.instance.saveParkingUser(parkingUser);
                        navigateAfterPurchase(parentSession);
                    }
                }

                @Override
                public void onResult(BaseParkingResponse<Void> body, boolean isSynced) {
                    if (!isFinishing()) {
                        if (ServerClock.instance != null) {
                            parkingUser.setClientTimestamp(ServerClock.instance.now().getTime() / 1000);
                            AppPreferences.instance.saveParkingUser(parkingUser);
                            navigateAfterPurchase(parentSession);
                        } else {
                            Logger2.logError("ServerTime not initialized. Call init(context) first.");
                        }
                    }
                }
            });
        } else {
            navigateAfterPurchase(parentSession);
        }
    }

    /**
     * Three cases. A saved card under "csob" shows the card's name. "googlepay" shows the Google
     * Pay label. Anything else, including "csob" with no card, shows the new-card option and sets
     * the switch from saveCard. headerLayout is visible only in that last case, and only for a
     * logged-in account.
     */
    public void updatePaymentSection(PaymentCard selectedPaymentCard, String paymentMethod, boolean saveCard) {
        if ("csob".equals(paymentMethod) && selectedPaymentCard != null) {
            binding.sessionInfoLayout.setPaymentSubTitle(selectedPaymentCard.getNameForView());
            binding.headerLayout.setVisibility(View.GONE);
        } else if ("googlepay".equals(paymentMethod)) {
            binding.sessionInfoLayout.setPaymentSubTitle(getString(StringRes.parking_payment_google_pay));
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            binding.sessionInfoLayout.setPaymentSubTitle(getString(StringRes.parking_payment_new_card_option));
            binding.headerLayout.setVisibility(AppPreferences.instance.getAccount().isLoggedIn() ? View.VISIBLE : View.GONE);
            binding.switchView.setChecked(saveCard);
        }
    }

    public void showPriceItem(ParkingPriceListItem priceListItem) {
        binding.sessionInfoLayout.setLengthValue(priceListItem.getLabel());
        binding.sessionInfoLayout.setEndValue(priceListItem.getTo());
        binding.sessionInfoLayout.setEndInformation(priceListItem.getMessage());
        // Set before updateCarPlateText, because that method reads selectedPriceItem to decide on
        // the discount text.
        selectedPriceItem = priceListItem;
        updateCarPlateText();

        // Sets the pay button text with the price
        String formattedPrice = ParkingViewUtils.formatNumber(priceListItem.getPrice());
        // The formatted price is placed into the price string, and that string into the pay button
        // hint.
        String price = getString(StringRes.parking_pay_btn_price, formattedPrice);
        binding.actionButton.setText(getString(StringRes.parking_pay_btn_hint, price));
    }

    /**
     * Picks the car in this order: the car already selected, the favourite whose plate matches
     * licensePlate, then the first favourite. Without a parking user nothing is picked.
     */
    public void refreshCarSection() {
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if (parkingUser != null) {
            if (!TextUtils.isEmpty(licensePlate) && selectedCar == null) {
                selectedCar = ParkingViewUtils.findCar(licensePlate, parkingUser.getFavoriteCars());
            }
            if ((selectedCar == null) && (parkingUser.getFavoriteCars() != null) && !parkingUser.getFavoriteCars().isEmpty()) {
                selectedCar = parkingUser.getFavoriteCars().get(0);
            }
        }
        if (selectedCar != null) {
            // Car change listeners are attached only for a new purchase. An extension keeps the
            // car of its parent session.
            binding.sessionInfoLayout.setCar(
                    selectedCar.getName(),
                    selectedCar.getLicensePlate(),
                    null,
                    selectedCar.getIntColor(),
                    parentSession == null ? new CarSelectClickListener(2, this, parkingUser) : null,
                    parentSession == null ? new ActionClickListener7(1, this) : null
            );
            updateCarPlateText();
        } else {
            // With no car, the row offers adding one. loadPriceList then refuses to load and shows
            // the no-car warning.
            binding.sessionInfoLayout.setCar(
                    getString(StringRes.parking_car_title),
                    null,
                    getString(StringRes.parking_add_car_action),
                    ContextCompat.getColor(self, ColorResources.grey_5_dark),
                    new ClickDispatcher6(2, this),
                    null
            );
        }
        // The payment click listener is attached whether or not a car exists.
        binding.sessionInfoLayout.setOnPaymentClickListener(new PaymentClickListener(5, this));
    }

    @Override
    public void applyWindowInsets() {
        // Skipped while binding is null. onCreate calls this right after inflating, so the views
        // exist by then.
        if (binding != null) {
            View root = binding.getRoot();
            View innerWrapper = binding.divider;
            View scrollView = binding.scrollView;   // ScrollView nebo NestedScrollView
            View bottomBar = binding.contentFrame;        // The layout with action button

            // 1) The root insets are handled together with the inner wrapper
            ViewCompat.setOnApplyWindowInsetsListener(root, new SwitchingCallback(4, innerWrapper));

            // 2) The scrollView keeps its original bottom padding as the base for the inset
            if (scrollView != null) {
                final int origPaddingBottom = scrollView.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(scrollView, new ParkingScrollInsetsListener(origPaddingBottom));
            }

            // 3) The bottomBar keeps its original bottom margin as the base for the inset
            if (bottomBar != null && bottomBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                final int origBottom = lp.bottomMargin;
                ViewCompat.setOnApplyWindowInsetsListener(bottomBar, new ParkingBottomInsetListener(origBottom));
            }

            // Apply insets to the root views
            ViewCompat.requestApplyInsets(root);
            // Asks for a fresh inset pass on each view whose listener was just attached.
            if (scrollView != null) {
                ViewCompat.requestApplyInsets(scrollView);
            }
            if (bottomBar != null) {
                ViewCompat.requestApplyInsets(bottomBar);
            }
        }
    }

    @Override
    public void onProgressCancelled(String tag) {
        // Only the payment progress dialog is handled. Cancelling it stops the timeout and queued
        // checks.
        if (DIALOG_PROGRESS.equals(tag)) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
            cancelDelayedCheck();
            // With a payment pending, it also forgets the request, so the next submit isn't
            // treated as a duplicate. It then cancels the in-flight poll and reloads prices.
            if (pendingPayment != null) {
                lastPaymentRequest = null;
                pendingPayment = null;
                if (paymentInfoCall != null) {
                    paymentInfoCall.cancel();
                }
                loadPriceList(false);
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(int code) {
        // Only the dialog with code 735 closes the activity. Other codes are ignored.
        if (code == 735) {
            finish();
        }
    }

    @Override
    public void cancelled() {
        AppLogger.instance.debug("Cancelled", new Object[0]);
        // Marking the challenge finished stops fetchPaymentInfo from starting it again if the
        // server still returns actions. The outcome is then read from the server by polling.
        challengeFinished = true;
        checkPaymentStatus(pendingPayment, false);
    }

    @Override
    public void completed(CompletionEvent e) {
        AppLogger.instance.debug("Completed", new Object[0]);
        // Handled like a cancel: the result comes from polling, not from the event.
        challengeFinished = true;
        checkPaymentStatus(pendingPayment, false);
    }

    /**
     * Polls the payment state. requestId, the child payment of an extension, takes precedence over
     * parentRequestId for the lookup. With isSessionQuery the progress dialog is left as it is. On
     * a retry while it shows, it becomes cancelable, so the user can abandon polling through
     * onProgressCancelled.
     */
    public void fetchPaymentInfo(String parentRequestId, String requestId, boolean isRetry, boolean isSessionQuery) {
        // A retry sent within 900 ms of the previous request is deferred. Example: last check at
        // 10.000 s gives minTime 10.900 s. At now = 10.500 s minTime is not before now, so a check
        // is queued 1030 ms later and this call returns. At now = 11.000 s the request goes out.
        if (isRetry && lastCheckTime != null) {
            DateTime minTime = lastCheckTime.plusMillis(900);
            if (ServerClock.instance != null) {
                if (!minTime.isBefore(ServerClock.instance.now().getTime())) {
                    // We wait for time or until response.
                    scheduleStatusCheck(parentRequestId, requestId, isRetry, isSessionQuery);
                    return;
                }
            } else {
                // Without a server clock the poll ends here, with only a log entry.
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return;
            }
        }

        if (ServerClock.instance != null) {
            // Recorded before the request is sent, so the throttle measures from the start of the
            // request.
            lastCheckTime = new DateTime(ServerClock.instance.now());
        } else {
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
            return;
        }
        // Only one payment-info call stays in flight. The cancelled call's onFailure is ignored
        // through call.isCanceled().
        if (paymentInfoCall != null) {
            paymentInfoCall.cancel();
        }

        // Periodic price refreshing is paused while the payment is polled.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (!isSessionQuery) {
            // A retry with the dialog open keeps it and makes it cancelable, so the user can
            // abandon polling. A first call, or a retry with no dialog showing, opens a new
            // progress dialog.
            if (isRetry && isProgressShowing()) {
                progressDialog.setCancelable(true);
            } else {
                showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));
            }
        }
        ParkingApi.ensureInitialized();
        Retrofit retrofit = ParkingApi.getRetrofitWithToken(self, true);
        ParkingApi.PaymentApi paymentApi = retrofit.create(ParkingApi.PaymentApi.class);
        // requestId is the child payment of an extension. Without it, the parent id is queried.
        paymentInfoCall = paymentApi.getPaymentInfo(requestId != null ? requestId : parentRequestId);
        paymentInfoCall.enqueue(new Callback<BaseParkingResponse<ParkingPaymentInfo>>() {
            @Override
            public void onResponse(Call<BaseParkingResponse<ParkingPaymentInfo>> call, Response<BaseParkingResponse<ParkingPaymentInfo>> response) {
                if (!isFinishing()) {
                    if (response.isSuccessful() && (response.body() != null)) {
                        ThreeDsParkingProcessResponse.Actions actions = response.body().getData() != null ? response.body().getData().getActions() : null;
                        // Actions mean the server asks for a 3DS challenge. It starts only if no
                        // challenge has finished, and the timeout and queued checks are stopped
                        // first. threeDsTransaction must already exist at this point.
                        if (actions != null && !challengeFinished) {
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacksAndMessages(null);
                                timeoutHandler = null;
                            }
                            cancelDelayedCheck();
                            // The return URL is the app's parking challenge URL followed by the
                            // SDK transaction id.
                            String termUrl = ThreeDSUtils.getAppUrlForParkingChallenge() + threeDsTransaction.getAuthenticationRequestParameters().getSDKTransactionID();
                            ThreeDSUtils.challenge(threeDsTransaction, ParkingPurchaseActivity.this, actions.getSdkChallenge(), ParkingPurchaseActivity.this, 5, termUrl);
                        } else {
                            // Update UI
                            ParkingPaymentInfo result = response.body().getData();
                            // A successful body without data counts as a failed payment.
                            if (result == null) {
                                showPaymentFailed();
                                return;
                            }
                            // A switch on a null String throws NullPointerException, so the status
                            // must always be present in the data.
                            switch (result.getPaymentStatus()) {
                                case "Completed":
                                    if (timeoutHandler != null) {
                                        timeoutHandler.removeCallbacksAndMessages(null);
                                        timeoutHandler = null;
                                    }
                                    cancelDelayedCheck();
                                    // Completed: the waits stop, and pendingPayment is cleared so
                                    // a later submit is a new payment. The session is then fetched
                                    // by the parent request id, and SessionLoadCallback receives
                                    // requestId.
                                    pendingPayment = null;
                                    // Payment is completed, waiting for parking session to be loaded
                                    if (!isProgressShowing()) {
                                        showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));
                                    }
                                    // retrieves the parent parking session
                                    ParkingApi.ensureInitialized();
                                    Retrofit retrofit = ParkingApi.getRetrofit(self);
                                    ParkingApi.ParkingSessionApi parkingSessionApi = retrofit.create(ParkingApi.ParkingSessionApi.class);
                                    sessionCall = parkingSessionApi.getParkingSessionsByRequestId(parentRequestId);
                                    sessionCall.enqueue(new SessionLoadCallback(ParkingPurchaseActivity.this, requestId, retrofit));
                                    break;
                                case "InProgress":
                                    // InProgress: the 50 s timeout is armed only once per polling
                                    // run, because timeoutHandler stays non-null until a final
                                    // state or a cancel clears it. The retry passes through the
                                    // 900 ms throttle above.
                                    if (timeoutHandler == null) {
                                        timeoutHandler = new Handler();
                                        final TimeoutRunnable callback = new TimeoutRunnable(ParkingPurchaseActivity.this);
                                        timeoutHandler.postDelayed(callback, 50000L);
                                    }
                                    fetchPaymentInfo(parentRequestId, requestId, true, isSessionQuery);
                                    break;
                                case "Canceled":
                                    // Canceled: the transaction, timeout and queued checks are
                                    // torn down, and the request is forgotten so the user can pay
                                    // again.
                                    closeThreeDsTransaction();
                                    if (timeoutHandler != null) {
                                        timeoutHandler.removeCallbacksAndMessages(null);
                                        timeoutHandler = null;
                                    }
                                    cancelDelayedCheck();
                                    pendingPayment = null;
                                    lastPaymentRequest = null;
                                    showPaymentFailed();
                                    break;
                                // Any other status is ignored and no further poll is scheduled. A
                                // timeout armed earlier for InProgress stays armed.
                                default:
                                    break;
                            }
                        }
                    } else {
                        // Unsuccessful HTTP responses are parsed into a parking error and shown.
                        // Through showResponseError this also clears pendingPayment and reloads
                        // prices.
                        BaseParkingResponse<Void> err = ApiErrorsKt.parseParkingError(response, retrofit);
                        showResponseError(err);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseParkingResponse<ParkingPaymentInfo>> call, Throwable t) {
                // Deliberate cancels, from a newer poll, onProgressCancelled or onDestroy, are not
                // reported.
                if (!isFinishing() && !call.isCanceled()) {
                    BaseParkingResponse<Void> err = ApiErrorsKt.toParkingErrorResponse(t);
                    showResponseError(err);
                }
            }
        });
    }

    /**
     * Starts polling after the usual 1030 ms delay. With a parent id, as for an extension, the
     * payment's own request id is the child to look up. Otherwise its request id is used as the
     * parent and no child is looked up. Example: parent "P", request "C" gives (P, C). Parent
     * empty, request "C" gives (C, null).
     */
    public void checkPaymentStatus(ParkingPayment pendingPayment, boolean isSessionQuery) {
        if (!TextUtils.isEmpty(pendingPayment.getParentRequestId())) {
            scheduleStatusCheck(pendingPayment.getParentRequestId(), pendingPayment.getRequestId(), false, isSessionQuery);
        } else {
            scheduleStatusCheck(pendingPayment.getRequestId(), null, false, isSessionQuery);
        }
    }

    /**
     * Fetches prices for the selected car's plate and the zone name. requestFromSpotInfo true also
     * hides the banner. The form stays disabled and the spinner runs until ParkingPriceCallback
     * answers.
     */
    public void loadPriceList(boolean requestFromSpotInfo) {
        // Without a car it only warns and disables paying.
        if ((selectedCar == null)) {
            showWarningBanner(getString(StringRes.dialog_warning), getString(StringRes.parking_no_car_note));
            setPayButtonEnabled(false);
            return;
        }
        final String mLicencePlate = selectedCar.getLicensePlate();
        final String mSpotInfo = parking.getName();

        // Stops the periodic refresh and any older price call, so only the newest answer updates
        // the screen.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (priceListCall != null) {
            priceListCall.cancel();
        }

        setFormEnabled(false);
        if (requestFromSpotInfo) binding.itemInfoLayout.setVisibility(View.GONE);

        // Without network it shows a dialog and returns with the form still disabled from the step
        // above.
        if (!DeviceStateUtils.isNetworkAvailable(self)) {
            showDialog(StringRes.dialog_error, StringRes.dialog_connection_error_msg, -1);
            return;
        }

        ParkingApi.ensureInitialized();
        Retrofit retrofit = ParkingApi.getRetrofit(self);
        ParkingApi.PriceListApi priceListApi = retrofit.create(ParkingApi.PriceListApi.class);
        priceListCall = priceListApi.getPriceLists(mLicencePlate, mSpotInfo);

        binding.refreshLayout.setRefreshing(true);
        priceListCall.enqueue(new ParkingPriceCallback(ParkingPurchaseActivity.this, retrofit));
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // State loss is allowed, so this may run from callbacks after the state has been
            // saved.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public boolean isProgressShowing() {
        // True only when a holder exists and its dialog is actually on screen. A holder restored
        // without a live dialog counts as not showing.
        return progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing();
    }

    public void showSaveCardDialog() {
        // Reads the switch into saveCard. Turning it on shows an information dialog with a single
        // positive button and cancelable set to false. Turning it off shows nothing.
        saveCard = binding.switchView.isChecked();
        if (saveCard) {
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(self, getSupportFragmentManager());
            builder.title = getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_title);
            // From Android N on, the HTML is parsed with FROM_HTML_MODE_LEGACY. Older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.message = Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg), Html.FROM_HTML_MODE_LEGACY);
            } else {
                builder.message = Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg));
            }
            builder.positiveButton = getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_positive_btn);
            builder.cancelable = false;
            builder.negativeButton = null;
            builder.requestCode = -1;
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is dismissed for every result, including a cancelled sheet.
        dismissProgressDialog();
        // Result of the Google Pay sheet
        if (requestCode == 920 && resultCode == RESULT_OK) {
            final PaymentData paymentData = PaymentData.getFromIntent(data);
            // Process Payment
            if (paymentData != null) {
                String jsonString = paymentData.toJson();
                try {
                    // The token is read from paymentMethodData.tokenizationData.token and sent as
                    // Base64 of its UTF-8 bytes, without line wraps. Any parse failure is only
                    // logged, and no payment is submitted.
                    JSONObject jo = new JSONObject(jsonString);
                    JSONObject paymentMethodData = jo.getJSONObject("paymentMethodData");
                    JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
                    String googlePayToken = tokenizationData.getString("token");

                    submitPayment(selectedPriceItem, parentSession, selectedCard, saveCard, paymentMethod, Base64.encodeToString(googlePayToken.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                } catch (Exception e) {
                    AppLogger.instance.error(e.toString(), new Object[0]);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            // If a user accesses this activity directly (e.g. from widget), after closing go to the parking tab
            startActivity(MainActivity.createOpenTabIntent(this, ViewIds.navigation_parking));
            finish();
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must exist before applyWindowInsets, which does nothing without it.
        binding = (ActivityParkingPurchaseBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_purchase);
        applyWindowInsets();

        // self is set before any listener, task or call that uses it.
        self = this;
        datePattern = getString(StringRes.date_pattern_day);
        final Intent intent = getIntent();
        // Registered during onCreate, as the Activity Result API requires registering before the
        // activity is started.
        googlePayLauncher = registerForActivityResult(new PlacePickerContract(), new ActivityCallbackAdapter(this));
        parking = intent.getParcelableExtra(EXTRA_PARKING_ZONE);
        parentSession = intent.getParcelableExtra(EXTRA_PARENT_SESSION);
        licensePlate = intent.getStringExtra(EXTRA_LICENCE_PLATE);

        // After recreation a progress dialog may already sit in the fragment manager. Looking it
        // up keeps dismiss and isProgressShowing working on it.
        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag(DIALOG_PROGRESS);
        paymentCards = new ArrayList<>();
        // The stored payment method decides the payment row and the branch taken in submitPayment.
        paymentMethod = ((PreferencesProvider) AppPreferences.instance.getPreferences()).getString("parking_payment_method", "csob");

        binding.toolbar.setTitle(getString(parentSession == null ? StringRes.parking_purchase_title : StringRes.parking_extend_title));
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        binding.refreshLayout.setRefreshing(false);
        // Pull-to-refresh starts disabled. onPriceListLoaded enables it only when prices can't be
        // offered, so the user can retry by pulling.
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.refreshLayout.setOnRefreshListener(new FilterListenerAdapter(1, this));

        refreshRunnable = new PriceListRefreshRunnable(0, this);

        // For an extension without an explicit plate, the parent session's plate is used to find
        // the car.
        if (TextUtils.isEmpty(licensePlate) && parentSession != null) {
            licensePlate = parentSession.getLicensePlate();
        }

        // Load payment cards from DB.
        new LoadPaymentCardsTask().execute();

        // Any earlier Google Pay info call is cancelled before a new one is sent.
        // ParkingGooglePayCallback handles the answer.
        if (googlePayInfoCall != null) {
            googlePayInfoCall.cancel();
        }
        ParkingApi.ensureInitialized();
        Retrofit retrofit = ParkingApi.getRetrofitWithToken(self, true);
        ParkingApi.PaymentApi paymentApi = retrofit.create(ParkingApi.PaymentApi.class);
        googlePayInfoCall = paymentApi.getGooglePayInfo();
        googlePayInfoCall.enqueue(new ParkingGooglePayCallback(ParkingPurchaseActivity.this, retrofit));

        // A missing zone ends the screen, since everything below reads parking.
        if (parking == null) {
            Toast.makeText(self, "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // An empty street address is shown as "-".
        final String spotAddress = TextUtils.isEmpty(parking.getStreetAddress()) ? "-" : parking.getStreetAddress();

        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if (parkingUser != null) {
            // For an extension the favourite section is matched by the parent's place, for a new
            // purchase by the zone name. A match marks the zone as favourite.
            if (parentSession != null) {
                parkingSection = ParkingViewUtils.findParkingSection(parentSession.getPlace(), parkingUser.getFavoriteParkingSections());
            } else {
                parkingSection = ParkingViewUtils.findParkingSection(parking.getName(), parkingUser.getFavoriteParkingSections());
            }
        }

        binding.sessionInfoLayout.setDateVisibility(View.GONE);
        binding.sessionInfoLayout.setLengthTitle(getString(parentSession == null ? StringRes.parking_length_title : StringRes.parking_extend_by_title));
        binding.subtitleView.setVisibility(View.GONE);
        binding.sessionInfoLayout.setOnNavigateClickListener(new ClickDispatcher3(4, this));

        binding.sessionInfoLayout.setTitle(parking.getNameForPurchase(self));
        binding.sessionInfoLayout.setFavorite(parkingSection != null);
        binding.sessionInfoLayout.setOnFavoriteClickListener(new ActionClickListener8(2, this));
        binding.sessionInfoLayout.setInfo(spotAddress, parking.getPriceTariffs(), parking.getHolidays());
        // Must run before loadPriceList, which needs selectedCar.
        refreshCarSection();

        LatLng coordinates = parking.getCenterForNavigation();
        // The navigate action is hidden when the zone has no centre for navigation.
        if (coordinates == null) {
            binding.sessionInfoLayout.setNavigateVisibility(View.GONE);
        } else {
            binding.sessionInfoLayout.setNavigateVisibility(View.VISIBLE);
        }

        binding.headerLayout.setOnClickListener(new ClickDispatcher10(2, this));
        binding.switchView.setOnClickListener(new ActionClickListener9(2, this));

        // Sets the pay button text hint and its click listener
        binding.actionButton.setText(getString(StringRes.parking_pay_btn_hint, ""));
        binding.actionButton.setOnClickListener(new ActionClickListener10(2, this));

        // Shows the maximum parking duration note if the zone has one
        if (parking.getMaxDuration() != null) {
            // The maximum duration is rounded for the note, e.g. 2.5 becomes 3.
            binding.titleView.setText(getString(StringRes.parking_max_length_note_hint, Math.round(parking.getMaxDuration())));
            binding.titleView.setVisibility(View.VISIBLE);
        } else {
            binding.titleView.setVisibility(View.GONE);
        }

        // true hides any banner before the first load.
        loadPriceList(true);
    }

    @Override
    public void onDestroy() {

        // Cancels the in-flight calls, the timeout and queued checks, and lets ThreeDSUtils clean
        // up before the activity is destroyed.
        if (priceListCall != null) priceListCall.cancel();
        if (paymentCall != null) paymentCall.cancel();
        if (paymentInfoCall != null) paymentInfoCall.cancel();
        if (googlePayInfoCall != null) googlePayInfoCall.cancel();
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        cancelDelayedCheck();
        ThreeDSUtils.cleanup(self);

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        final Uri uri = intent.getData();
        // Only URIs whose host is "parking" are handled. Their query carries the request ids of
        // the payment to poll.
        if (uri != null && ("parking").equals(uri.getHost())) {
            String parentRequestId = uri.getQueryParameter("parentRequestId");
            String requestId = uri.getQueryParameter("requestId");

            // Equal ids mean there is no separate child payment, so only the parent id is queried.
            // Example: parentRequestId=A and requestId=A polls A with requestId null.
            if (parentRequestId != null && parentRequestId.equals(requestId)) {
                requestId = null;
            }

            fetchPaymentInfo(parentRequestId, requestId, false, false);
        }
    }

    @Override
    public void onPause() {
        // The periodic refresh stops while the screen is paused. onResume starts it again.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a pending payment and no dialog showing, polling restarts, so a payment that
        // finished while the screen was away is picked up. While a dialog shows, or before any
        // price list has loaded, nothing else happens.
        if (pendingPayment != null || priceList == null || isProgressShowing()) {
            if (pendingPayment != null && !isProgressShowing()) {
                checkPaymentStatus(pendingPayment, false);
            }
            return;
        }
        // An expired price list is reloaded. A valid one resumes periodic refreshing through
        // refreshRunnable. validUntil must be non-null.
        final Date validUntil = priceList.getValidUntil();
        if (ServerClock.instance != null) {
            if (validUntil.before(ServerClock.instance.now())) {
                loadPriceList(true);
            } else {
                if (refreshHandler == null) {
                    refreshHandler = new Handler();
                }
                refreshHandler.post(refreshRunnable);
            }
        } else {
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
        }
    }

    public ParkingPriceListItem findMinPriceItem(ArrayList<ParkingPriceListItem> priceListItems) {
        // Among the items MinPriceFilter accepts, returns the one PriceComparator orders lowest.
        // If none pass, FirstPriceItemSupplier provides the result.
        return (ParkingPriceListItem) priceListItems.stream()
                .filter(new MinPriceFilter(this))
                .min(new PriceComparator())
                .orElseGet(new FirstPriceItemSupplier(priceListItems));
    }

    /**
     * A single init callback instance. ThreeDsProcessCallback reaches this activity through its
     * activity field.
     */
    public final ThreeDsInitCallback threeDsCallback = new ThreeDsInitCallback(this);
    public ThreeDsParkingInitResponse threeDsInitResponse;
    public Call<BaseParkingResponse<ThreeDsParkingInitResponse>> threeDsInitCall;
    public Call<BaseParkingResponse<ThreeDsParkingProcessResponse>> threeDsProcessCall;
    /**
     * The payment that ThreeDsProcessCallback polls after a process answer without actions.
     */
    public ParkingPayment threeDsPayment;
    public boolean paymentStarted;
    /**
     * Reset to false by submitPayment for each new payment, and set by every challenge outcome, so
     * a finished challenge isn't started again.
     */
    public boolean challengeFinished = false;
    /**
     * Timeout for InProgress polling. Null means no timeout is armed. Every clearing path removes
     * its callbacks and nulls the field.
     */
    public Handler timeoutHandler;

    @Override
    public void protocolError(ProtocolErrorEvent e) {
        AppLogger.instance.debug("protocolError", new Object[0]);
        AppLogger.instance.debug(e.getErrorMessage().getErrorDescription());
        // Like the other challenge outcomes, the error only ends the challenge, and the result is
        // polled.
        challengeFinished = true;
        checkPaymentStatus(pendingPayment, false);
    }

    public void showResponseError(BaseParkingResponse<Void> err) {
        dismissProgressDialog();
        showErrorBanner(getString(StringRes.dialog_error), err.getErrorDialogMsg());
        // Clearing pendingPayment alone makes the next submit a new payment, because the duplicate
        // check in submitPayment needs both it and lastPaymentRequest.
        pendingPayment = null;
        loadPriceList(false);
    }

    /**
     * Checks the status of the purchased parking session (or of its child session with the given
     * request id). A confirmed or paid session is saved; otherwise an error dialog is shown.
     */
    public void checkSessionPaymentStatus(ParkingSession parkingSession, String requestId) {
        final String paymentStatus;
        ChildParkingSession childParkingSession = null;
        // Without requestId the purchase itself is checked. Otherwise the child whose request id
        // matches is checked, and having no children or no match counts as a failure.
        if (TextUtils.isEmpty(requestId)) {
            paymentStatus = parkingSession.getParkingSessionStatus();
        } else {
            if (parkingSession.getChildParkingSessions() == null || parkingSession.getChildParkingSessions().isEmpty()) {
                showPaymentFailed();
                return;
            }
            Optional<ChildParkingSession> optionalChild = parkingSession.getChildParkingSessions().stream()
                    .filter(new RequestIdFilter(requestId))
                    .findFirst();
            if (!optionalChild.isPresent()) {
                showPaymentFailed();
                return;
            }
            paymentStatus = optionalChild.get().getParkingSessionStatus();
            childParkingSession = optionalChild.get();
        }

        // Only "Confirmed" and "Paid" lead to saving the session. Any other value forgets the
        // payment and shows the status-check error. paymentStatus must not be null.
        if (paymentStatus.equals("Confirmed") || paymentStatus.equals("Paid")) {
            // For a new purchase childParkingSession stays null, and the task then falls back to
            // the session's own card.
            new LoadParkingSessionTask(childParkingSession).execute(parkingSession);
        } else {
            dismissProgressDialog();
            lastPaymentRequest = null;
            pendingPayment = null;
            showDialog(StringRes.tickets_buy_pay_error_title, StringRes.parking_payment_status_check_error_dialog_msg, -1);
        }
    }

    @Override
    public void runtimeError(RuntimeErrorEvent e) {
        AppLogger.instance.debug("runtimeError", new Object[0]);
        AppLogger.instance.debug(e.getErrorMessage());
        challengeFinished = true;
        checkPaymentStatus(pendingPayment, false);
    }

    public void navigateAfterPurchase(ParkingSession parkingSession) {
        final Account account = AppPreferences.instance.getAccount();
        // Alarms are cleared and rebuilt only when the account wants parking-expiry alerts. This
        // happens before the confirmation opens.
        if (account != null && account.getSettings() != null) {
            if (account.getSettings().isAlertOnParkingExpiration()) {
                AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
                alarmScheduler.clearAlarms();
                alarmScheduler.refresh();
            }
        }
        // Show purchase confirmation
        if (parkingSession.getChildParkingSessions() == null || parkingSession.getChildParkingSessions().isEmpty()) {
            startActivity(new Intent(this, ParkingPaidActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_SESSION", parkingSession));
        } else {
            startActivity(ParkingSessionDetailActivity.newIntent(self, parkingSession, "extended", "expired"));
        }
        finish();
    }

    /**
     * Process payment
     *
     * @param selectedPriceItem item which user ordered
     * @param parentSession     in case of extending parking, its parent
     * @param selectedCard      in case of paying with a saved card, its detail
     */
    public void submitPayment(final ParkingPriceListItem selectedPriceItem, ParkingSession parentSession, final PaymentCard selectedCard, final boolean saveCard, final String paymentMethod, String googlePayToken) {
        // Checked first, so without network no progress dialog appears and the banner stays.
        if (!DeviceStateUtils.isNetworkAvailable(self)) {
            showDialog(StringRes.dialog_error, StringRes.dialog_connection_error_msg, -1);
            return;
        }

        binding.itemInfoLayout.setVisibility(View.GONE);

        // Request json
        final JsonObject request = new JsonObject();

        // Bool for parking session extending/ new parking session
        boolean isExtend = parentSession != null && parentSession.getRequestId() != null;
        // One-click payment needs a saved card with an original payment id. It is never used with
        // Google Pay, even when a card is selected.
        boolean isOneClickPayment = selectedCard != null && selectedCard.getPaymentIdOriginal() != null && !"googlepay".equals(paymentMethod);

        showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));

        // Body: parentRequestId for an extension, always priceListItemId, then originalPaymentId,
        // googlePaymentToken (only when a token is given) or saveCard. Example: a new purchase
        // with a new card gives priceListItemId and saveCard only.
        if (isExtend) {
            request.addProperty("parentRequestId", parentSession.getRequestId());
        }
        request.addProperty("priceListItemId", selectedPriceItem.getPriceListItemId());
        if (isOneClickPayment) {
            request.addProperty("originalPaymentId", selectedCard.getPaymentIdOriginal());
        } else if ("googlepay".equals(paymentMethod)) {
            if (googlePayToken != null) {
                request.addProperty("googlePaymentToken", googlePayToken);
            }
        } else {
            request.addProperty("saveCard", saveCard);
        }

        // An identical body while a payment is pending polls that payment instead of charging
        // again. Gson's JsonObject equality compares content, not identity.
        if ((pendingPayment != null) && (lastPaymentRequest != null) && lastPaymentRequest.equals(request)) {
            checkPaymentStatus(pendingPayment, false);
            return;
        }

        final boolean isGooglePayPaymentMethod = "googlepay".equals(paymentMethod);

        // If new request or request parameters changed.
        challengeFinished = false;
        // From here a new payment starts: challengeFinished has just been reset, the older payment
        // call is cancelled and the price refresh is paused.
        AppLogger.instance.debug("payOrder", new Object[0]);
        if (paymentCall != null) {
            paymentCall.cancel();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }

        ParkingApi.ensureInitialized();
        final Retrofit retrofit = ParkingApi.getRetrofitWithToken(self, true);
        final ParkingApi.PaymentApi paymentApi = retrofit.create(ParkingApi.PaymentApi.class);
        // Routing: a new card goes through paymentCall and ParkingCallback2 and returns early.
        // One-click and Google Pay go through threeDsInitCall, handled by
        // ParkingPaymentInitCallback with the Google Pay flag. Extensions use the extend variants,
        // with the parent id passed both as a path argument and in the body.
        if (isExtend && request.has("parentRequestId")) {
            if (isOneClickPayment) {
                threeDsInitCall = paymentApi.extendOneClickPayment(request.get("parentRequestId").getAsString(), request);
            } else if (!isGooglePayPaymentMethod) {
                paymentCall = paymentApi.extendPayment(request.get("parentRequestId").getAsString(), request);
                paymentCall.enqueue(new ParkingCallback2(this, retrofit, request, 1));
                return;
            } else {
                threeDsInitCall = paymentApi.extendGooglePayPayment(request.get("parentRequestId").getAsString(), request);
            }
        } else if (isOneClickPayment) {
            threeDsInitCall = paymentApi.startOneClickPayment(request);
        } else if (!isGooglePayPaymentMethod) {
            paymentCall = paymentApi.startPayment(request);
            paymentCall.enqueue(new ParkingCallback2(this, retrofit, request, 1));
            return;
        } else {
            threeDsInitCall = paymentApi.startGooglePayPayment(request);
        }

        threeDsInitCall.enqueue(new ParkingPaymentInitCallback(this, retrofit, request, isGooglePayPaymentMethod));
    }

    @Override
    public void timedout() {
        AppLogger.instance.debug("timedout", new Object[0]);
        // The timeout ends the challenge too, and the final state is polled.
        challengeFinished = true;
        checkPaymentStatus(pendingPayment, false);
    }

    public void setPayButtonEnabled(boolean enabled) {
        if (binding != null) {
            // Swaps between the green selector and the light grey background together with the
            // enabled state. Does nothing while binding is null.
            binding.actionButton.setBackground(enabled ? ContextCompat.getDrawable(self, DrawableResources2.button_green_selector) : ContextCompat.getDrawable(self, DrawableResources2.button_grey_light));
            binding.actionButton.setEnabled(enabled);
        }
    }

    public void setFormEnabled(boolean enabled) {
        // Locks or unlocks the whole form, pay button included. It is called around price loads.
        binding.sessionInfoLayout.setLayoutEnabled(enabled);
        binding.headerLayout.setEnabled(enabled);
        binding.switchView.setEnabled(enabled);
        setPayButtonEnabled(enabled);
    }

    public void onPaymentCardsLoaded(List<PaymentCard> data) {
        paymentCards = data;
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if (paymentCards != null && !paymentCards.isEmpty()) {
            // Picks the card whose original payment id matches the user's default, else the first
            // card. An empty or null list leaves selectedCard as it was. The payment row is
            // updated in every case.
            if ((parkingUser != null) && !TextUtils.isEmpty(parkingUser.getDefaultPaymentCardOriginalPaymentId())) {
                selectedCard = (PaymentCard) paymentCards.stream()
                        .filter(new DefaultCardPredicate(parkingUser))
                        .findFirst()
                        .orElse(null);
            }
            if (selectedCard == null) {
                selectedCard = paymentCards.get(0);
            }
        }
        updatePaymentSection(selectedCard, paymentMethod, saveCard);
    }

    public void onPriceListLoaded(ParkingPriceList priceList) {
        // Three outcomes. A message with no items shows that message as a warning and enables
        // pull-to-refresh. Any items enable the form, start the periodic refresh and keep the
        // selection. A null list, null items, or neither message nor items give an unknown-error
        // warning.
        if ((priceList != null) && (priceList.getPriceListItems() != null) && (!TextUtils.isEmpty(priceList.getMessage()) || !priceList.getPriceListItems().isEmpty())) {
            if (!TextUtils.isEmpty(priceList.getMessage()) && (priceList.getPriceListItems() != null) && priceList.getPriceListItems().isEmpty()) {
                binding.refreshLayout.setEnabled(true);
                setFormEnabled(false);
                binding.actionButton.setText(getString(StringRes.parking_pay_btn_hint, ""));
                showWarningBanner(getString(StringRes.dialog_warning), priceList.getMessage());
            } else {
                binding.refreshLayout.setEnabled(false);
                setFormEnabled(true);
                if (refreshHandler == null) {
                    refreshHandler = new Handler();
                }
                refreshHandler.post(refreshRunnable);
                // Stored only in this branch, so onResume checks validity only for a list that
                // actually offered items.
                this.priceList = priceList;
                // The list is non-empty here: this branch needs items or a message, and the
                // message-only case took the first branch.
                ArrayList<ParkingPriceListItem> priceListItems = priceList.getPriceListItems();
                // Keeps the previous selection when it is still offered, otherwise falls back
                ParkingPriceListItem miniItem;
                // The first load picks the first item. Later loads keep the matching item, or take
                // the one PriceItemFallback supplies.
                if (selectedPriceItem == null) {
                    miniItem = priceListItems.get(0);
                    selectedPriceItem = miniItem;
                } else {
                    miniItem = (ParkingPriceListItem) priceListItems.stream()
                            .filter(new PriceItemMatcher(1, this))
                            .findFirst()
                            .orElseGet(new PriceItemFallback(this, priceListItems));
                    // The expiry warning appears only when the replacement's duration and price
                    // both differ from the old selection.
                    if (!selectedPriceItem.getDuration().equals(miniItem.getDuration()) && selectedPriceItem.getPrice() != miniItem.getPrice()) {
                        showWarningBanner(getString(StringRes.parking_price_list_expired_warning_title), getString(StringRes.parking_price_list_expired_warning_msg));
                    }
                    selectedPriceItem = miniItem;
                }

                showPriceItem(miniItem);
                // The length and end pickers are rebound to the new list on every load.
                binding.sessionInfoLayout.setOnLengthClickListener(new LengthClickListener(0, this, priceListItems));
                binding.sessionInfoLayout.setOnEndClickListener(new ParkingClickListener(1, this, priceListItems));
            }
        } else {
            binding.refreshLayout.setEnabled(true);
            setFormEnabled(false);
            binding.actionButton.setText(getString(StringRes.parking_pay_btn_hint, ""));
            showWarningBanner(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error));
        }
    }

    public void updateCarPlateText() {
        // With a discounted item the plate is followed by the promo text, bolded from the end of
        // the plate to the end of the text. Example: plate "1AB2345" (7 characters) starts the
        // bold span at index 7, covering " - " and the promo part. Without a car nothing changes.
        if (selectedPriceItem != null && selectedPriceItem.getHasDiscount() && selectedCar != null) {
            String carPlate = selectedCar.getLicensePlate();
            String formattedPrice = ParkingViewUtils.formatNumber(selectedPriceItem.getDiscountAmount());
            String promoCodeMessage = getString(StringRes.detail_buy_ticket_short_suggested_product, formattedPrice);
            String finalText = carPlate + " - " + getString(StringRes.tickets_buy_activation_promo_code_title) + " " + promoCodeMessage;

            SpannableString spannableString = new SpannableString(finalText);
            int startBold = carPlate.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startBold, finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.sessionInfoLayout.setCarRz(spannableString);
        } else if (selectedCar != null) {
            binding.sessionInfoLayout.setCarRz(selectedCar.getLicensePlate());
        }
    }

    public void showErrorBanner(String title, String message) {
        showBanner(
                ContextCompat.getDrawable(self, DrawableResources2.ic_warning_filled_ropid),
                title,
                message,
                ContextCompat.getDrawable(self, DrawableResources2.background_parking_error)
        );
    }

    /**
     * Task for loading payment cards from database. After loading, the response is send to {@link
     * #onPaymentCardsLoaded(List)}
     */
    public class LoadPaymentCardsTask extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        public List<PaymentCard> doInBackground(Void... aVoid) {
            // The DAO read runs on the background thread. A null result, or a finishing activity,
            // skips onPaymentCardsLoaded.
            final TicketsDatabase db = TicketsDatabase.getInstance(self);
            return db.getTicketDao().getPaymentCards();
        }

        @Override
        public void onPostExecute(List<PaymentCard> paymentCards) {
            if (!isFinishing() && paymentCards != null) {
                onPaymentCardsLoaded(paymentCards);
            }
        }
    }

    /**
     * Saves the purchased parking session to the database and attaches the data of its parking
     * zone to it.
     */
    public class LoadParkingSessionTask extends AsyncTask<ParkingSession, Void, ParkingSession> {

        /**
         * The matching child of an extension, or null for a new purchase. Its card takes
         * precedence when deciding what to save.
         */
        public final ChildParkingSession childSession;

        public LoadParkingSessionTask(ChildParkingSession childParkingSession) {
            this.childSession = childParkingSession;
        }

        @Override
        public ParkingSession doInBackground(ParkingSession... newParkingSessions) {
            final ParkingSessionDatabase db = ParkingSessionDatabase.getInstance(self);
            final ParkingSession session = newParkingSessions[0];
            // The session is stored before the zone lookup, so it is saved even if the clock is
            // missing or the zone isn't found.
            db.getParkingSessionDao().insert(session);
            // Loads the associated parking zone from the parking database.
            ParkingDatabase.lockForWrite();
            // Zone data is read under the parking database write lock. The finally block releases
            // it on every exit, including the early return without a clock.
            try {
                final ParkingDatabase parkingDb = ParkingDatabase.getInstance(self);
                if (!TextUtils.isEmpty(session.getPlace())) {
                    Date now;
                    if (ServerClock.instance != null) {
                        now = ServerClock.instance.now();
                    } else {
                        Logger2.logError("ServerTime not initialized. Call init(context) first.");
                        return session;
                    }
                    // The list from getParkingNamesSource is attached as holidays. Zone, opening
                    // hours and tariffs are looked up for the current server time.
                    final List<String> holidays = parkingDb.getParkingNamesSource().getAll();
                    Parking parking = parkingDb.getParkingDao().findParkingByNameAt(session.getPlace(), now);
                    if (parking != null) {
                        List<ParkingOpeningHour> openingHours = parkingDb.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), now);
                        // A zone without a tariff id gets an empty tariff list. An unknown zone
                        // leaves the session with a null parking.
                        List tariffs = new ArrayList<>();
                        if (parking.getTariffId() != null) {
                            tariffs = parkingDb.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), now);
                        }
                        parking.setOpeningHours(openingHours);
                        parking.setPriceTariffs(tariffs);
                        parking.setHolidays(holidays);
                    }
                    session.setParking(parking);
                }
            } finally {
                ParkingDatabase.unlockForWrite();
            }
            return session;
        }

        @Override
        public void onPostExecute(ParkingSession parkingSession) {
            if (!isFinishing()) {
                // The selection and switch state are read when the task completes, not when it
                // started.
                final PaymentCard paymentToSave = selectedCard;
                final boolean saveCard = ParkingPurchaseActivity.this.saveCard;
                // The child session's card wins over the session's own card. A card is added to
                // the account only when saving was requested and no saved card was selected.
                // Otherwise the profile is updated straight away.
                PaymentCard paymentCard = childSession != null && childSession.getPaymentCard() != null ? childSession.getPaymentCard() : parkingSession.getPaymentCard();
                // if user does not have any saved card, we save the purchase card into account.
                if (saveCard && paymentToSave == null && paymentCard != null) {
                    // Cancel any schedules, we know that the card profile need to be updated with new data
                    WorkManager.getInstance(self).cancelUniqueWork("cz.pelvedex.praguepublictransport.PaymentCardsWorker");

                    // Backend Retrofit built with the current app location. The answer goes to
                    // ParkingPurchaseCardCallback together with the stored session.
                    final Retrofit retrofit = BackendApi.createRetrofit(ParkingPurchaseActivity.this, AppState.instance.location, "", "", false, false, false, true);
                    final BackendApi.PaymentCardsApi api = retrofit.create(BackendApi.PaymentCardsApi.class);

                    api.addPaymentCard(paymentCard.createJsonForBeMA())
                            .enqueue(new ParkingPurchaseCardCallback(ParkingPurchaseActivity.this, parkingSession));
                } else {
                    updateUserAndContinue(parkingSession, paymentCards);
                }
            }
        }
    }

    /**
     * Task for saving a payment card into the database and reloading the stored cards.
     */
    public class SaveCardAndLoadTask extends AsyncTask<PaymentCard, Void, List<PaymentCard>> {
        public final ParkingSession parentSession;

        public SaveCardAndLoadTask(ParkingSession parentSession) {
            this.parentSession = parentSession;
        }

        @Override
        public List<PaymentCard> doInBackground(PaymentCard... paymentCards) {
            final TicketsDatabase db = TicketsDatabase.getInstance(self);
            // A null card is skipped, but the list is still reloaded, so the profile update always
            // receives the currently stored cards.
            if (paymentCards[0] != null) {
                db.getTicketDao().insertPaymentCard(paymentCards[0]);
            }
            return db.getTicketDao().getPaymentCards();
        }

        @Override
        public void onPostExecute(List<PaymentCard> paymentCards) {
            if (!isFinishing()) {
                // Continues with the parent session given to the constructor, only while the
                // activity is alive.
                updateUserAndContinue(parentSession, paymentCards);
            }
        }
    }
}
