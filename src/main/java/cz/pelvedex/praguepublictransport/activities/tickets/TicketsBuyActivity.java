/*
 * Runs the ticket purchase screen. It takes a product from an intent extra, an order URI or a deep
 * link, and lets the user pick ticket count, activation type and payment method. The buy button
 * stays disabled until a server price arrives. Buying goes from placeOrder2 to payOrder2, which
 * posts the payment directly, opens Google Pay, or runs 3DS through initPayment2 and the
 * ChallengeStatusReceiver callbacks. Order results are read through fetchOrderStatus and
 * handleOrderStatus, and shared fields such as pendingOrderId, lastOrderJson and activationType
 * link these steps.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.JsonObject;
import com.albedor.threeds.sdk.api.exceptions.SDKRuntimeException;
import com.albedor.threeds.sdk.api.transaction.Transaction;
import com.albedor.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;
import com.albedor.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.albedor.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

import cz.pelvedex.praguepublictransport.activities.GuideActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Activation;
import cz.pelvedex.praguepublictransport.models.BasicErrorBottomDialogParams;
import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.DeepLinkProduct;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.OrderPayment;
import cz.pelvedex.praguepublictransport.models.OrderPrice;
import cz.pelvedex.praguepublictransport.models.Payment;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsInitResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AbstractScreenBinding;
import unnamed.ActionClickListener;
import unnamed.ActionClickListener10;
import unnamed.ActionClickListener12;
import unnamed.ActionClickListener7;
import unnamed.ActionClickListener9;
import unnamed.ActivationDateTimeDialog;
import unnamed.AnalyticsLogger;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppUtilsKt;
import unnamed.BaseActivity;
import unnamed.BasicErrorBottomDialog;
import unnamed.BindingInflater;
import unnamed.BottomMarginInsetsListener;
import unnamed.ClickAction;
import unnamed.ClickHandler4;
import unnamed.ColorResources;
import unnamed.ConnectivityReceiver;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.ErrorUtils;
import unnamed.GooglePayRequestFactory;
import unnamed.LayoutRes;
import unnamed.MessageDialogFragment;
import unnamed.NavigationClickListener2;
import unnamed.DeviceStateUtils;
import unnamed.PaymentMethodClickListener;
import unnamed.PaymentStatusCallback;
import unnamed.PlacePickerContract;
import unnamed.PluralResources;
import unnamed.PragueDateUtilsKt;
import unnamed.PriceCallback;
import unnamed.ProductDao;
import unnamed.ProductTypeGrouper;
import unnamed.ReadyToPayListener;
import unnamed.RefreshListener;
import unnamed.SearchResultCallback;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.TargetCallback;
import unnamed.TicketPaymentCallback;
import unnamed.TicketUtils;
import unnamed.DialogCancelListener;
import unnamed.TicketsInsetsListener;
import unnamed.TicketsManager;
import unnamed.TicketsRunnable;
import unnamed.TicketsSeekBarListener;
import unnamed.ViewIds;
import unnamed.ZoneActivationCallback;

/**
 * The activity is also the dialog result, cancel and date-time listener and the 3DS challenge
 * receiver, so dialogs and the SDK call straight back into this instance.
 */
public class TicketsBuyActivity extends BaseActivity implements DialogResultListener, DialogCancelListener,
        ActivationDateTimeDialog.OnDateTimeSelectedListener, ChallengeStatusReceiver {

    public static final int EMPTY_CODE = 0;

    /**
     * URI hosts compared in onCreate and onNewIntent: an order host carries the order id as its
     * first path segment, while a challenge host only replaces the current intent.
     */
    private static final String TICKET_DOMAIN = "order";
    private static final String CHALLENGE_DOMAIN = "challenge";

    /**
     * Intent extra keys written by the static factory methods and read back in onCreate and
     * onNewIntent.
     */
    private static final String BUNDLE_PRODUCT = "bundle_product";
    private static final String BUNDLE_ACTIVATION_TIME = "cz.pelvedex.praguepublictransport.BUNDLE_ACTIVATION_TIME";
    private static final String BUNDLE_SHOW_TICKETS_OFFER = "cz.pelvedex.praguepublictransport.BUNDLE_SHOW_TICKETS_OFFER";
    private static final String BUNDLE_SET_CAPPING = "cz.pelvedex.praguepublictransport.BUNDLE_SET_CAPPING";

    private static final String TAG_DIALOG_PROGRESS = "TicketsBuyActivity.dialogProgress";

    /**
     * Request codes given to dialog builders and to Google Pay; onPositiveButtonClicked,
     * onCancelled and onActivityResult dispatch on them.
     */
    private static final int ACTIVATE_MORE_REQUEST_CODE = 710;
    private static final int ACTIVATE_MORE_PRICES_CHANGED_REQUEST_CODE = 711;
    private static final int ACTIVATION_TIME_CHANGE_REQUEST_CODE = 752;
    private static final int ERROR_DIALOG_REQUEST_CODE = 712;
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 920;
    private static final String EXTRA_ORIGIN = "cz.pelvedex.praguepublictransport.ORIGIN";
    private static final String BUNDLE_IS_ALTERNATIVE_TICKET = "cz.pelvedex.praguepublictransport.BUNDLE_IS_ALTERNATIVE_TICKET";

    public Product product;
    /**
     * Starts at 1; showProduct sets the seek bar progress to ticketCount - 1, so progress 0 stands
     * for one ticket.
     */
    public Integer ticketCount = 1;
    /**
     * JSON of an earlier created order; together with pendingOrderId it lets placeOrder2 pay an
     * identical existing order instead of creating another, and clearPendingOrder resets both.
     */
    public JsonObject lastOrderJson;
    public Call<OrderPrice> priceCall;
    public Call<Order> orderStatusCall, orderCall;
    public Call<OrderPayment> paymentCall;
    public Call<GooglePayInfo> googlePayInfoCall;
    public Call<ThreeDsInitResponse> threeDsInitCall;
    public Call<ThreeDsProcessResponse> threeDsProcessCall;
    public List<PaymentCard> paymentCards;
    public PaymentCard selectedCard;
    /**
     * Id of the order awaiting payment, or null; read by the 3DS callbacks, the Google Pay result
     * and onResume to check the order again.
     */
    public Long pendingOrderId = null;
    public AbstractScreenBinding binding;
    /**
     * activationScheduled and activateAtTime encode activationType: manually is false and false,
     * after_buy is true and false, at_time is true and true; setActivationType keeps them in step.
     */
    public boolean activationScheduled = false;
    /**
     * Set true only when updatePriceUi receives a non-null price; cleared when the price is reset
     * or the device is offline.
     */
    public boolean priceLoaded = false;
    public boolean activateAtTime = false;
    /**
     * When true, back navigation opens the tickets offer screen instead of the previous screen.
     */
    public boolean showTicketsOffer = false;
    public DateTime activationTime;
    public ConnectivityReceiver connectivityReceiver;
    public OrderPrice orderPrice;
    public boolean saveCardChecked = false;
    public String buyButtonText;
    /**
     * Self reference assigned early in onCreate; the view and backend helpers pass it as their
     * context, so they must not run before that.
     */
    public TicketsBuyActivity activity;
    public DialogFragmentHolder progressDialog;

    /**
     * 3DS state: the SDK transaction, plus the init reply and order id that initPayment2 stores
     * before starting TicketsRunnable.
     */
    public Transaction threeDsTransaction;
    public ThreeDsInitResponse threeDsInitResponse;
    public long threeDsOrderId;
    public ActivityResultLauncher<Intent> zoneActivationLauncher;

    /**
     * Fixed instant compared with server time in updatePaymentUi; once it has passed, the stored
     * masterpass method is replaced by csob.
     */
    public final Date masterpassEndDate = new Date(1604012399000L);
    /**
     * One of manually, at_time or after_buy; loadOrderPrice and updatePriceUi read it to choose
     * the activation time and whether to show the capping text.
     */
    public String activationType = "manually";
    /**
     * Holds this activity; ThreeDsProcessCallback is built from such a callback and reads its
     * activity field.
     */
    public final ThreeDsInitCallback threeDsCallback = new ThreeDsInitCallback(this);
    public PaymentsClient googlePayClient;
    public boolean googlePayAvailable = false;
    public GooglePayInfo googlePayInfo;
    public boolean alternativeTicket = false;
    public String origin;

    /**
     * Every factory adds CLEAR_TOP and SINGLE_TOP, so an instance already on top gets the intent
     * in onNewIntent instead of a new instance being created.
     */
    public static Intent createProductIntent(Context context, Product product) {
        AnalyticsLogger.instance.logTicketBuyOpen(product.getId(), "tickets", false);
        return new Intent(context, TicketsBuyActivity.class)
                .putExtra(BUNDLE_PRODUCT, product)
                .putExtra(EXTRA_ORIGIN, "tickets")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Carries an activation time without the capping flag, so the extra parsing always selects
     * at_time.
     */
    public static Intent createActivationIntent(Context context, Product product, DateTime activationTime, String origin, boolean isAlternativeTicket) {
        AnalyticsLogger.instance.logTicketBuyOpen(product.getId(), origin, isAlternativeTicket);
        return new Intent(context, TicketsBuyActivity.class)
                .putExtra(BUNDLE_PRODUCT, product)
                .putExtra(BUNDLE_ACTIVATION_TIME, activationTime)
                .putExtra(BUNDLE_SHOW_TICKETS_OFFER, false)
                .putExtra(BUNDLE_IS_ALTERNATIVE_TICKET, isAlternativeTicket)
                .putExtra(EXTRA_ORIGIN, origin)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Turns the offer flag off, so back returns normally unless the activity is the task root.
     */
    public static Intent createBuyAgainIntent(Context context, Product product) {
        AnalyticsLogger.instance.logTicketBuyOpen(product.getId(), "buy_again", false);
        return new Intent(context, TicketsBuyActivity.class)
                .putExtra(BUNDLE_PRODUCT, product)
                .putExtra(BUNDLE_SHOW_TICKETS_OFFER, false)
                .putExtra(EXTRA_ORIGIN, "buy_again")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Sets the capping flag, so a null activation time selects after_buy and a non-null one
     * at_time; no analytics event or origin is recorded.
     */
    public static Intent createActivateAtTimeIntent(Context context, Product product, DateTime activationTime) {
        return new Intent(context, TicketsBuyActivity.class)
                .putExtra(BUNDLE_PRODUCT, product)
                .putExtra(BUNDLE_ACTIVATION_TIME, activationTime)
                .putExtra(BUNDLE_SHOW_TICKETS_OFFER, false)
                .putExtra(BUNDLE_SET_CAPPING, true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * True for any URI whose scheme is https or the app's link scheme, compared without case; host
     * and path are not checked.
     */
    public static boolean isDeepLinkIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();

            if (scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("link.transit.example"))) {
                return true;
            }
        }
        return false;
    }

    public final void handleDeepLink(Uri uri) {
        AppPreferences prefs = AppPreferences.instance;

        // A user who has not seen the guide is sent there and this screen closes without handling
        // the link.
        if (!prefs.isGuideSeen()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }

        if (prefs.isAppNotInstalledFromOfficialSource()) {
            Toast.makeText(getApplicationContext(), StringRes.app_not_installed_from_official_source, Toast.LENGTH_LONG).show();
            startActivity(MainActivity.createTicketsIntent(this, null, false));
            finish();
            return;
        }

        // Buying stays disabled until the linked product is found and priced; activation resets to
        // manual with a default time 30 minutes after the next minute, and load is false because
        // no product is known yet.
        setBuyButtonEnabled(false);

        showTicketsOffer = true;
        activationTime = TicketUtils.getNextMinuteTime().plusMinutes(30);
        setActivationType("manually", false);
        updatePaymentUi();

        // Query parameters land in DeepLinkProduct fields with other names: from goes to url, to
        // to description, type to code in lower case, duration to priority, zones to title, price
        // to validity and source to paymentMethod; unknown parameters are ignored.
        DeepLinkProduct deepLinkProduct = new DeepLinkProduct();

        if (uri != null) {
            for (String param : uri.getQueryParameterNames()) {
                String paramValue = uri.getQueryParameter(param);
                switch(param) {
                    case "from": deepLinkProduct.url = paramValue; break;
                    case "to": deepLinkProduct.description = paramValue; break;
                    case "type":
                        if (paramValue != null)
                            deepLinkProduct.code = paramValue.toLowerCase();
                        break;
                    case "duration":
                        // A null or unparsable duration becomes -1, which rejects the link below;
                        // for example duration=abc gives priority -1.
                        try {
                            if (paramValue != null)
                                deepLinkProduct.priority = Float.parseFloat(paramValue);
                            else
                                deepLinkProduct.priority = -1f;
                        } catch (NumberFormatException e) {
                            deepLinkProduct.priority = -1f;
                        }
                        break;
                    case "zones": deepLinkProduct.title = paramValue; break;
                    case "price":
                        try {
                            if (paramValue != null)
                                deepLinkProduct.validity = Integer.parseInt(paramValue);
                            else
                                deepLinkProduct.validity = -1;
                        } catch (NumberFormatException e) {
                            deepLinkProduct.validity = -1;
                        }
                        break;
                    case "source": deepLinkProduct.paymentMethod = paramValue; break;
                    default: break;
                }
            }
        }

        // A negative duration rejects the link; otherwise the type defaults to adult, the zones to
        // P, and sortOrder holds the zone count computed from the zone text.
        if (deepLinkProduct.priority < 0) {
            deepLinkProduct = null;
        } else {
            if(TextUtils.isEmpty(deepLinkProduct.code))
                deepLinkProduct.code = "adult";

            if (TextUtils.isEmpty(deepLinkProduct.title))
                deepLinkProduct.title = "P";

            deepLinkProduct.sortOrder = TicketUtils.countZones(deepLinkProduct.title);
        }

        // Clearing the data makes isDeepLinkIntent false for this intent, so the same link is not
        // handled a second time from getIntent().
        getIntent().setData(null);

        if (deepLinkProduct != null) {
            // The product lookup runs on an AsyncTask, and its onPostExecute shows either the
            // product or an error.
            binding.refreshLayout.setRefreshing(true);
            new DeepLinkProductLoader().execute(deepLinkProduct);
        } else {
            showErrorDialog(getString(StringRes.tickets_buy_deep_link_error_msg));
        }
    }

    /**
     * Shows the chosen time in the status line, worded for one or several tickets, and as the
     * title of the details panel.
     */
    public final void showActivationTimeWarning(DateTime activationTime) {
        String formattedActivationTime = TicketUtils.formatActivationTime(this, activationTime);
        binding.statusText.setVisibility(View.VISIBLE);
        if (ticketCount <= 1) {
            binding.statusText.setText(getString(StringRes.tickets_buy_activation_time_single_warn, formattedActivationTime));
        } else {
            binding.statusText.setText(getString(StringRes.tickets_buy_activation_time_multiple_warn, formattedActivationTime));
        }
        binding.statusText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppGrey));

        binding.detailsPanel.setVisibility(View.VISIBLE);
        binding.titleText.setText(formattedActivationTime);
    }

    /**
     * Stores the type and updates the flags and texts to match; an unknown type only stores the
     * string. With load true the price is reloaded for the current ticket count.
     */
    public final void setActivationType(String type, boolean load) {
        activationType = type;

        switch (type) {
            case "manually":
                activationScheduled = false;
                activateAtTime = false;
                binding.subtitleText.setText(StringRes.tickets_buy_activation_type_manually);

                binding.statusText.setVisibility(View.VISIBLE);
                if (ticketCount <= 1) {
                    binding.statusText.setText(getString(StringRes.tickets_buy_activation_single_warn));
                } else {
                    binding.statusText.setText(getString(StringRes.tickets_buy_activation_multiple_warn));
                }
                binding.statusText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppGrey));

                binding.ticketPanel.setVisibility(View.GONE);
                binding.detailsPanel.setVisibility(View.GONE);
                break;
            case "at_time":
            case "after_buy":
                // at_time and after_buy share the scheduled flag and the zone handling below.
                activationScheduled = true;
                if (type.equals("after_buy")) {
                    activateAtTime = false;
                    binding.statusText.setVisibility(View.VISIBLE);
                    if (ticketCount <= 1) {
                        binding.statusText.setText(getString(
                                StringRes.tickets_buy_activation_after_buy_single_warn, TicketUtils.formatTicketActivationTime(activity)));
                    } else {
                        binding.statusText.setText(getString(
                                StringRes.tickets_buy_activation_after_buy_multiple_warn, TicketUtils.formatTicketActivationTime(activity)));
                    }
                    binding.statusText.setTextColor(ContextCompat.getColor(activity, ColorResources.red_light));

                    binding.subtitleText.setText(StringRes.tickets_buy_activation_type_after_buy);

                    binding.detailsPanel.setVisibility(View.GONE);
                } else {
                    activateAtTime = true;
                    showActivationTimeWarning(activationTime);

                    binding.subtitleText.setText(StringRes.tickets_buy_activation_type_at_time);

                    // Only at_time makes the details panel clickable, so the time can be changed.
                    binding.detailsPanel.setOnClickListener(new NavigationClickListener2(9, this));
                }

                // A product that needs zones but has none chosen hides the zone panel and opens
                // zone selection; chosen zones are shown with a space after each comma, so a
                // formatted P,0 becomes P, 0.
                if (product.isZoneActivationRequired()) {
                    if (product.getChosenZones() == null) {
                        binding.ticketPanel.setVisibility(View.GONE);
                        startZoneActivation();
                    } else {
                        binding.ticketPanel.setVisibility(View.VISIBLE);
                        String text = TicketUtils.formatZonesForDisplay(product.getChosenZones());
                        text = text.replace(",", ", ");
                        binding.zonesText.setText(text);
                    }
                }
                break;
            default:
                break;
        }

        if (load) {
            loadOrderPrice(ticketCount);
        }
    }

    /**
     * Background and enabled state change together; before the binding exists the call does
     * nothing.
     */
    public final void setBuyButtonEnabled(boolean value) {
        if (binding == null)
            return;

        binding.actionButton.setBackground(value ? ContextCompat.getDrawable(activity, DrawableResources2.button_green_selector) :
                ContextCompat.getDrawable(activity, DrawableResources2.button_grey_light));
        binding.actionButton.setEnabled(value);
    }

    /**
     * A null price shows the button text without a price, disables buying and clears priceLoaded;
     * a real price is stored and drives the button text, the capping note and the discount text.
     */
    public final void updatePriceUi(OrderPrice value) {
        binding.refreshLayout.setRefreshing(false); // Ensure we remove the loading indicator on each update

        if (value == null) {
            String buttonText = getString(StringRes.tickets_buy_btn) + " " +
                    getResources().getQuantityString(PluralResources.tickets_pay_activations_btn, ticketCount);
            binding.actionButton.setText(buttonText);

            setBuyButtonEnabled(false);
            priceLoaded = false;
            return;
        }

        orderPrice = value;
        priceLoaded = true;

        // The ^d^ placeholder in the price string is replaced by the total formatted with the
        // default locale's NumberFormat; for example a total of 24 puts 24 in its place.
        buyButtonText = getString(StringRes.tickets_buy_btn) + " " +
                getResources().getQuantityString(PluralResources.tickets_pay_activations_btn, ticketCount) +
                " - " + getString(StringRes.tickets_buy_btn_price).replace("^d^",
                NumberFormat.getInstance().format(value.getTotalPrice()));

        String paymentMethod = AppPreferences.instance.getPaymentMethod();

        // The capping note appears only for scheduled activation and only when the capping has a
        // product: used capping shows its validity end, unused capping shows its amount with a
        // plural noun.
        if (value.getCapping() != null && !activationType.equals("manually") && value.getCapping().getProduct() != null) {
            String dateTime = PragueDateUtilsKt.formatValidUntil(activity, value.getCapping().getProduct(), activationTime);

            if (value.isCappingUsed()) {
                binding.descriptionText.setText(getString(StringRes.tickets_buy_activation_capping_used, dateTime));
            } else {
                String cappingTicketCount = value.getCapping().getAmount() + " " + getResources().getQuantityString(PluralResources.tickets_capping_amount, value.getCapping().getAmount());
                binding.descriptionText.setText(getString(StringRes.tickets_buy_activation_capping_not_used, cappingTicketCount));
            }
            binding.descriptionText.setVisibility(View.VISIBLE);
        } else {
            binding.descriptionText.setVisibility(View.GONE);
        }
        binding.actionButton.setText(buyButtonText);

        // masterpass hides the action container; every other method shows it.
        if ("masterpass".equals(paymentMethod))
            binding.actionContainer.setVisibility(View.GONE);
        else
            binding.actionContainer.setVisibility(View.VISIBLE);

        // Buying is enabled after any non-null price, even when the action container is hidden.
        setBuyButtonEnabled(true);

        // A non-zero discount amount goes through a format string; otherwise the rate is shown as
        // title, colon and percent, such as Student: 50%.
        if (value.getDiscount() != null) {
            String discountText;
            if (value.getDiscount().getDiscountAmount() != 0) {
                discountText = getString(StringRes.tickets_buy_discount_amount, value.getDiscount().getTitle(), value.getDiscount().getDiscountAmount());
            } else {
                discountText = value.getDiscount().getTitle() + ": " + value.getDiscount().getDiscountRate() + "%";
            }
            binding.validityText.setVisibility(View.VISIBLE);
            binding.validityText.setText(discountText);
        } else {
            if (binding.nameInput.getText().toString().isEmpty()) {
                binding.validityText.setVisibility(View.GONE);
            } else {
                binding.validityText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on one status read: a null body or an unknown status ends in the error sheet,
     * inProgress asks again, canceled shows a cancel alert, and completed or paid records the
     * purchase and opens the tickets screen.
     */
    public final void handleOrderStatus(Order order, String pathId) {
        if (order == null) {
            finishPurchase(false);
            showPurchaseErrorDialog();
            return;
        }
        switch (order.getStatus()) {
            case "completed":
            case "paid":
                AppLogger.logger.log("SelectProduct bought");

                // Only for manual activation are the product id and ticket count parked in
                // TicketsManager; the id comes from the current product or, when none is set, from
                // lastBoughtIndices keyed by order id.
                LongSparseArray<String> productOrigins = TicketsManager.instance.productOrigins;
                String productOrigin = productOrigins != null ? productOrigins.get(order.getId()) : null;
                if (!activationScheduled) {
                    Integer productId;
                    if (product != null) {
                        productId = product.getId();
                    } else {
                        LongSparseArray<Integer> boughtProductIds = TicketsManager.instance.lastBoughtIndices;
                        productId = boughtProductIds != null ? boughtProductIds.get(order.getId()) : null;
                    }
                    if (productId != null) {
                        TicketsManager.instance.pendingProductId = productId;
                        TicketsManager.instance.pendingIndex = ticketCount;
                    }
                }
                // The origin is no longer needed
                if (!TextUtils.isEmpty(productOrigin)) {
                    // Removing the last origin sets the map to null instead of leaving it empty.
                    LongSparseArray<String> origins = TicketsManager.instance.productOrigins;
                    if (origins != null) {
                        origins.remove(order.getId());
                        if (TicketsManager.instance.productOrigins.size() == 0) {
                            TicketsManager.instance.productOrigins = null;
                        }
                    }
                }

                TicketsManager.instance.markProductBought(order.getId());
                finishPurchase(true);
                break;

            case "inProgress":
                // Fetches again at once with pending true, which keeps a visible progress dialog
                // and makes it cancelable; there is no delay between polls.
                fetchOrderStatus(pathId, true);
                break;

            case "canceled":
                // finishPurchase clears the stored pending order and the progress dialog first;
                // clearing pendingOrderId afterwards makes the next attempt create a new order.
                finishPurchase(false);
                TicketsManager.instance.resetPurchaseIndices();
                showAlertDialog(getString(StringRes.tickets_buy_pay_cancelled_title), "", -1);
                clearPendingOrder();
                break;

            default:
                finishPurchase(false);
                TicketsManager.instance.resetPurchaseIndices();
                showPurchaseErrorDialog();
                break;
        }
    }

    /**
     * Picks one of four messages from whether ticketCount is above 1 and from activateAtTime;
     * at_time messages include the chosen time, the others the default activation time. Confirming
     * returns through onPositiveButtonClicked, which places the order.
     */
    public final void showActivateMoreDialog() {
        boolean multiple = ticketCount > 1;
        Spanned message;
        if (multiple) {
            message = activateAtTime ?
                    AppUtilsKt.fromHtmlCompat(getString(
                            StringRes.tickets_buy_activate_more_at_time_dialog_message, TicketUtils.formatActivationTime(this, activationTime))) :
            AppUtilsKt.fromHtmlCompat(getString(
                    StringRes.tickets_buy_activate_more_dialog_message, TicketUtils.formatTicketActivationTime(this)));
        } else {
            message = activateAtTime ?
                    AppUtilsKt.fromHtmlCompat(getString(
                            StringRes.tickets_buy_activate_at_time_dialog_message, TicketUtils.formatActivationTime(this, activationTime))) :
                    AppUtilsKt.fromHtmlCompat(getString(
                            StringRes.tickets_buy_activate_dialog_message, TicketUtils.formatTicketActivationTime(this)));
        }
        dismissDialogFragments();
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, getSupportFragmentManager());
        builder.title = getString(StringRes.tickets_buy_activate_more_dialog_title);
        builder.message = message;
        builder.positiveButton = getString(StringRes.tickets_buy_activate_more_dialog_button);
        builder.negativeButton = getString(StringRes.dialog_back);
        builder.requestCode = ACTIVATE_MORE_REQUEST_CODE;
        builder.show();
    }

    /**
     * Shows the given time next to the default activation time; confirming switches to after_buy
     * and places the order.
     */
    public final void showActivationTimeChangeDialog(DateTime changedActivationTime) {
        String changedTimeString = TicketUtils.formatActivationTime(this, changedActivationTime);
        String expectedTimeString = TicketUtils.formatTicketActivationTime(this);

        Spanned message = AppUtilsKt.fromHtmlCompat(getString(
                ticketCount > 1 ? StringRes.tickets_activation_time_change_buy_more_dialog_msg : StringRes.tickets_activation_time_change_buy_dialog_msg,
                changedTimeString, expectedTimeString));
        dismissDialogFragments();
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, getSupportFragmentManager());
        builder.title = getString(StringRes.tickets_activation_time_change_dialog_title);
        builder.message = message;
        builder.positiveButton = getString(StringRes.tickets_activation_time_change_buy_and_activate_dialog_btn);
        builder.negativeButton = getString(StringRes.dialog_back);
        builder.requestCode = ACTIVATION_TIME_CHANGE_REQUEST_CODE;
        builder.show();
    }

    /**
     * Dispatches on request code: activate-more places the order with the current settings, the
     * prices-changed code opens a store page, the error dialog goes back, and the time-change code
     * switches to after_buy before ordering.
     */
    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        if (requestCode == ACTIVATE_MORE_REQUEST_CODE) {
            placeOrder2(product, selectedCard, ticketCount, activationScheduled, activateAtTime, TicketUtils.formatIsoTime(activationTime));
        } else if (requestCode == ACTIVATE_MORE_PRICES_CHANGED_REQUEST_CODE) {
            if (activity == null) return;

            // The store app URI is tried first; if no activity can handle it, the same page opens
            // through the web store URL.
            Uri marketUri = Uri.parse("market://details?id=".concat("com.mastercard.mpwallet"));
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                activity.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Uri playUri = Uri.parse("http://play.google.com/store/apps/details?id=".concat("com.mastercard.mpwallet"));
                Intent playIntent = new Intent(Intent.ACTION_VIEW, playUri);
                activity.startActivity(playIntent);
            }
        } else if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            onBackPressed();
        } else if (requestCode == ACTIVATION_TIME_CHANGE_REQUEST_CODE) {
            activateAtTime = false;
            // load is false, so the order is placed without waiting for a new price; after_buy has
            // already set activationScheduled to true.
            setActivationType("after_buy", false);
            placeOrder2(product, selectedCard, ticketCount, activationScheduled, activateAtTime,
                    TicketUtils.formatIsoTime(activationTime));
        }
    }

    @Override
    public final void onCancelled(int requestCode) {
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            onBackPressed();
        }
    }

    /**
     * Always clears the stored pending order, but UI steps run only while the activity is not
     * finishing. Success schedules the card worker when saving was chosen, flags a tickets refresh
     * and opens the tickets screen; this activity is not finished here.
     */
    public final void finishPurchase(boolean success) {
        AppPreferences prefs = AppPreferences.instance;
        prefs.savePendingOrder(null);

        if (!isFinishing()) {
            dismissProgressDialog();

            if (success) {
                if (saveCardChecked) {
                    TicketUtils.schedulePaymentCardsWorker(activity);
                }

                TicketsManager.instance.refreshRequested = true;
                startActivity(MainActivity.createTicketsIntent(this, null, true));
            }
        }
    }

    /**
     * Stops the refresh spinner and shows an alert whose request code makes both the positive
     * button and cancelling go back.
     */
    public final void showErrorDialog(String message) {
        binding.refreshLayout.setRefreshing(false);

        showAlertDialog(
                getString(StringRes.dialog_error),
                message,
                ERROR_DIALOG_REQUEST_CODE
        );
    }

    /**
     * Starts 3DS for an order paid with a token. The one-click JSON is sent, and a reply without
     * SDK init data needs no 3DS, so the status is read at once. Otherwise the order id and reply
     * are stored and TicketsRunnable continues on AsyncTask's background executor. A failed
     * request clears the pending order and shows an error.
     */
    public final void initPayment2(long orderId, Payment payment) {
        threeDsInitCall = BackendApi.getPaymentRetrofit(
                activity,
                AppState.instance.location,
                getString(StringRes.tickets_buy_pay_error_message),
                getString(StringRes.tickets_buy_pay_error_message)
        ).create(BackendApi.OrdersApi.class).initPayment(orderId, payment.createJsonForOneclick());

        // Both callbacks return early when the activity is finishing, so no dialog is shown on a
        // closing screen.
        threeDsInitCall.enqueue(new Callback<ThreeDsInitResponse>() {
            @Override
            public void onResponse(Call<ThreeDsInitResponse> call, Response<ThreeDsInitResponse> response) {
                if (isFinishing()) return;

                if (response.isSuccessful() && response.body() != null) {
                    ThreeDsInitResponse initResponse = response.body();
                    ThreeDsInitResponse.SdkInit sdkInit = initResponse.getSdkInit();
                    if (sdkInit == null) {
                        fetchOrderStatus(String.valueOf(orderId), false);
                        return;
                    }
                    threeDsOrderId = orderId;
                    threeDsInitResponse = initResponse;
                    AsyncTask.execute(new TicketsRunnable(0, TicketsBuyActivity.this));
                } else {
                    dismissProgressDialog();
                    clearPendingOrder();
                    showErrorDialog(StringRes.tickets_buy_pay_error_message);
                }
            }

            @Override
            public void onFailure(Call<ThreeDsInitResponse> call, Throwable t) {
                if (isFinishing()) return;

                dismissProgressDialog();
                clearPendingOrder();
                showDialog(
                        StringRes.tickets_buy_pay_error_title,
                        StringRes.tickets_buy_pay_error_message,
                        -1
                );
            }
        });

    }

    /**
     * Hides the SDK progress view and closes the transaction; SDK runtime errors are only logged,
     * and nothing happens when no transaction exists.
     */
    public final void hideThreeDsProgress() {
        Transaction transaction = threeDsTransaction;
        if (transaction != null) {
            try {
                transaction.getProgressView(this).hideProgress();
                threeDsTransaction.close();
            } catch (SDKRuntimeException e) {
                AppLogger.logError(e);
            }
        }
    }

    /**
     * A cancelled or timed-out challenge may still have been paid, so it checks the order;
     * protocol and runtime errors go straight to the error sheet.
     */
    @Override
    public final void cancelled() {
        AppLogger.logger.log("Cancelled");
        handleChallengeFailure(true);
    }

    /**
     * A completed challenge reads the order status when an order is pending; with no pending order
     * nothing follows.
     */
    @Override
    public final void completed(CompletionEvent completionEvent) {
        AppLogger.logger.log("Completed");
        if (pendingOrderId != null)
            fetchOrderStatus(pendingOrderId.toString(), false);
    }

    @Override
    public final void protocolError(ProtocolErrorEvent protocolErrorEvent) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("protocolError");
        logger.log(protocolErrorEvent.getErrorMessage().getErrorDescription());
        handleChallengeFailure(false);
    }

    @Override
    public final void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("runtimeError");
        logger.log(runtimeErrorEvent.getErrorMessage());
        handleChallengeFailure(false);
    }

    @Override
    public final void timedout() {
        AppLogger.logger.log("timedout");
        handleChallengeFailure(true);
    }

    /**
     * The id string is built before clearPendingOrder nulls pendingOrderId, so the status request
     * keeps it. The pending order is cleared in both branches, so a retry creates a new order.
     */
    public final void handleChallengeFailure(boolean tryCheckPaymentStatus) {
        if (tryCheckPaymentStatus && pendingOrderId != null) {
            fetchOrderStatus(pendingOrderId.toString(), false);
        } else {
            showPurchaseErrorDialog();
        }
        clearPendingOrder();
    }

    /**
     * Clears both keys of the retry check in placeOrder2 and the pending order saved in
     * preferences.
     */
    public final void clearPendingOrder() {
        lastOrderJson = null;
        pendingOrderId = null;
        AppPreferences.instance.savePendingOrder(null);
    }

    /**
     * The sheet has buttons with ids 0 and 1; only 1 acts, opening the tickets screen and
     * finishing, while 0 just closes the sheet. Nothing is shown once the activity is finishing.
     */
    public final void showPurchaseErrorDialog() {
        dismissDialogFragments();
        BasicErrorBottomDialogParams params = new BasicErrorBottomDialogParams(
                StringRes.dialog_error,
                StringRes.bottom_dialog_purchase_error_header,
                StringRes.bottom_dialog_purchase_error_tickets_description,
                Collections.unmodifiableList(Arrays.asList(
                        new BasicErrorBottomDialogParams.ButtonParams(
                                0,
                                StringRes.bottom_dialog_back_to_purchase_btn,
                                StyleRes.ButtonB3_Primary),
                        new BasicErrorBottomDialogParams.ButtonParams(
                                1,
                                StringRes.bottom_dialog_check_tickets_btn,
                                StyleRes.ButtonB3_Green))));
        BasicErrorBottomDialog dialog = new BasicErrorBottomDialog();
        Bundle args = new Bundle();
        args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PARAMS", params);
        dialog.setArguments(args);
        dialog.listener = choice -> {
            if (choice == 1) {
                startActivity(MainActivity.createTicketsIntent(this, null, true));
                finish();
            }
        };
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), "cz.pelvedex.praguepublictransport.BasicErrorBottomDialogFragment");
        }
    }

    /**
     * Reads saved cards off the main thread. With a one-click token the matching card is chosen,
     * falling back to the first card; without a token an earlier selectedCard is kept, or the
     * first card is used. An empty or null result changes nothing, and the payment UI is refreshed
     * unless the activity is finishing.
     */
    public final class PaymentCardsLoader extends AsyncTask<Void, Void, List<PaymentCard>> {

        @Override
        protected List<PaymentCard> doInBackground(Void... params) {
            return TicketsDatabase.getInstance(activity).getTicketDao().getPaymentCards();
        }

        @Override
        protected void onPostExecute(List<PaymentCard> result) {
            if (isFinishing()) return;

            if (result != null) {
                Account account = AppPreferences.instance.getAccount();
                paymentCards = result;

                if (!paymentCards.isEmpty()) {
                    // Prefer the card saved for one-click payment
                    if (account != null && account.getSettings() != null && !TextUtils.isEmpty(account.getSettings().getOneClickPaymentToken())) {
                        String token = account.getSettings().getOneClickPaymentToken();
                        selectedCard = paymentCards.stream().filter(card -> card.getPaymentIdOriginal().equals(token)).findFirst().orElse(null);
                    }

                    if (selectedCard == null) {
                        selectedCard = paymentCards.get(0);
                    }
                }
            }

            updatePaymentUi();
        }

    }

    /**
     * Refreshes the payment area for the stored method: csob shows the selected card or a new-card
     * option with its save switch, googlepay shows its label and hides the card parts, masterpass
     * only checks its end date, and any other value hides the status panel.
     */
    public final void updatePaymentUi() {
        String paymentMethod = AppPreferences.instance.getPaymentMethod();

        if ("csob".equals(paymentMethod)) {
            if (selectedCard != null) {
                binding.priceText.setText(selectedCard.getNameForView());
                binding.mainLayout.setVisibility(View.GONE);
            } else {
                binding.priceText.setText(StringRes.tickets_buy_payment_new_card_option);
                binding.mainLayout.setVisibility(View.VISIBLE);

                binding.switchControl.setOnClickListener(new ActionClickListener(6, this));
                binding.mainLayout.setOnClickListener(new ClickAction(4, this));
            }
            binding.warningPanel.setVisibility(View.VISIBLE);
            binding.actionContainer.setVisibility(View.VISIBLE);
            binding.actionButton.setText(buyButtonText);
            binding.actionButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            binding.switchControl.setChecked(saveCardChecked);
        } else if ("masterpass".equals(paymentMethod)) {
            // Without server time the check is reported and skipped. Once masterpassEndDate has
            // passed, the method is saved as csob and this method runs again, taking the csob
            // branch once, before an alert explains the change.
            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
                return;
            }
            if (clock.now().after(masterpassEndDate)) {
                AppPreferences.instance.savePaymentMethod("csob");
                updatePaymentUi();
                showDialog(StringRes.dialog_alert, StringRes.tickets_buy_masterpass_ended_message, -1);
            }
        } else if ("googlepay".equals(paymentMethod)) {
            binding.priceText.setText(StringRes.parking_payment_google_pay); // use value from parking
            binding.mainLayout.setVisibility(View.GONE);
            binding.warningPanel.setVisibility(View.GONE);

            AppPreferences.instance.savePaymentMethod("googlepay");
            binding.actionContainer.setVisibility(View.VISIBLE);
            binding.actionButton.setText(buyButtonText);
            binding.actionButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            binding.statusPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the product into the card views, wires the listeners and leaves the buy button
     * disabled with a price-less label until updatePriceUi gets a price; payment cards load in the
     * background. A null product shows a toast and finishes.
     */
    public final void showProduct() {
        if (product == null) {
            Toast.makeText(activity, StringRes.tickets_buy_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String notice = product.getNotice();
        // The duration in minutes feeds both the number and the unit text, each formatted by the
        // product's duration type.
        float duration = TicketUtils.getProductDurationMinutes(product);
        int passIconId = TicketUtils.getPassTypeIcon(product.getType());
        int passNameId = TicketUtils.getPassTypeName(product.getType());
        String finalDurationValue = TicketUtils.formatDurationValue(duration, product.getDurationType());
        String finalDuration = TicketUtils.formatDurationText(activity, product.getDurationType(), duration);
        String productPrice = TicketUtils.formatDoubleTwoDecimals(product.getPrice());
        // Bind views with parsed values
        binding.errorState.priceText.setText(productPrice);
        binding.errorState.priceLayout.setVisibility(View.VISIBLE);

        if (TicketUtils.isPragueOnlyProduct(product)) {
            binding.errorState.pragueBadge.setVisibility(View.VISIBLE);
        } else {
            binding.errorState.pragueBadge.setVisibility(View.GONE);
        }

        binding.errorState.zoneCodeText.setText(TicketUtils.getProductZoneCode(activity, product));
        binding.errorState.zoneLabelText.setText(TicketUtils.getProductZoneLabel(activity, product));
        binding.errorState.durationValueText.setText(finalDurationValue);
        binding.errorState.durationText.setText(finalDuration);
        binding.errorState.typeIcon.setImageDrawable(ContextCompat.getDrawable(activity, passIconId));
        binding.errorState.typeNameText.setText(passNameId);

        binding.errorState.detailArrow.setImageDrawable(ContextCompat.getDrawable(activity, DrawableResources2.ic_angle_right));
        binding.errorState.detailArrow.setOnClickListener(new ActionClickListener9(8, this));
        binding.errorState.cardLayout.setOnClickListener(new ActionClickListener10(6, this));

        if (!TextUtils.isEmpty(notice)) {
            binding.footerText.setText(notice);
            binding.footerText.setVisibility(View.VISIBLE);
        } else {
            binding.footerText.setVisibility(View.GONE);
        }

        // Progress is zero based: three tickets give progress 2.
        binding.seekBar.setProgress(ticketCount - 1);
        binding.counterText.setText(String.valueOf(ticketCount));
        binding.seekBar.setOnSeekBarChangeListener(new TicketsSeekBarListener(this));

        binding.nameInput.setVisibility(View.GONE);

        binding.paymentMethodPanel.setOnClickListener(new PaymentMethodClickListener(this, false));
        binding.activationTypePanel.setOnClickListener(new ActionClickListener12(4, this));

        // The zone panel is clickable only for products that need zone activation.
        if (product.isZoneActivationRequired()) {
            binding.ticketPanel.setOnClickListener(new ClickHandler4(3, this));
        }

        binding.actionButton.setOnClickListener(new ActionClickListener7(3, this));

        // Show buy button without price
        buyButtonText = getString(StringRes.tickets_buy_btn) + " " +
                getResources().getQuantityString(PluralResources.tickets_pay_activations_btn, ticketCount);
        binding.actionButton.setText(buyButtonText);

        // Disable buy button until price is loaded
        setBuyButtonEnabled(false);
        // Load payment cards to display in UI
        new PaymentCardsLoader().execute();
    }

    /**
     * Validity starts at the chosen time for at_time, otherwise at getNextMinuteTime, and lasts
     * the product's valid duration; a 10:00 start with 90 minutes ends at 11:30. The launcher is
     * registered in onCreate, so this must not run before that.
     */
    public final void startZoneActivation() {
        Date validFrom = activateAtTime ? activationTime.toDate() : TicketUtils.getNextMinuteTime().toDate();
        long minutesToAdd = product.getValidDuration();
        Date validTo = new Date(validFrom.getTime() + TimeUnit.MINUTES.toMillis(minutesToAdd));
        zoneActivationLauncher.launch(TicketsZoneActivationActivity.createIntent(
                activity,
                product,
                validFrom,
                validTo,
                "TicketsBuyActivity",
                false
        ));
    }

    /**
     * The holder returned by DialogFragmentHolder.show replaces the field, so
     * dismissProgressDialog acts on the latest one.
     */
    public final void showProgressDialog(String message) {
        progressDialog = DialogFragmentHolder.show(getSupportFragmentManager(), progressDialog, TAG_DIALOG_PROGRESS, TAG_DIALOG_PROGRESS, message, false);
    }

    /**
     * dismissAllowingStateLoss lets this run after the state has been saved, as can happen when
     * network callbacks arrive.
     */
    public final void dismissProgressDialog() {
        DialogFragment dialog = progressDialog;
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
    }

    /**
     * Builds a payments client for the TEST or production environment the server names and asks
     * whether Google Pay is ready; ReadyToPayListener gets the answer. A null readiness JSON skips
     * the check. Without info, Google Pay is marked unavailable and the payment method panel gets
     * a listener with its flag set.
     */
    public final void initGooglePay(GooglePayInfo info) {
        if (info != null) {
            int environment = info.getEnvironment()
                    .equals("TEST") ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;
            Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(environment).build();

            googlePayClient = Wallet.getPaymentsClient(this, walletOptions);
            JSONObject isReadyJson = GooglePayRequestFactory.createIsReadyToPayJson(info);
            if (isReadyJson != null) {
                IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyJson.toString());
                googlePayClient.isReadyToPay(request).addOnCompleteListener(this, new ReadyToPayListener(3, this));
            }
        } else {
            googlePayAvailable = false;
            binding.paymentMethodPanel.setOnClickListener(new PaymentMethodClickListener(this, true));
        }
    }

    /**
     * Pays an existing order. csob with a saved card sends its token through initPayment2 for 3DS;
     * csob without a token, and any method other than googlepay, posts the payment directly to
     * TicketPaymentCallback, with a null body for non-csob methods. googlepay opens the payment
     * sheet and continues in onActivityResult.
     */
    public final void payOrder2(long orderId, PaymentCard paymentCard, float totalPrice) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("payOrder");

        if (paymentCall != null)
            paymentCall.cancel();

        String paymentMethod = AppPreferences.instance.getPaymentMethod();
        Payment payment = new Payment();
        // The save switch matters only for a new csob card; a saved card sends setSaveToken false.
        boolean saveCard = binding.switchControl.isChecked();

        if ("csob".equals(paymentMethod)) {
            payment.setPaymentMethod(paymentMethod);

            if (paymentCard != null && !TextUtils.isEmpty(paymentCard.getPaymentIdOriginal())) {
                payment.setSaveToken(false);
                payment.setToken(paymentCard.getPaymentIdOriginal());
            } else if (saveCard) {
                payment.setSaveToken(true);
            }
        } else if ("googlepay".equals(paymentMethod)) {
            if (googlePayInfo == null) {
                dismissProgressDialog();
                showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
                return;
            }

            dismissProgressDialog();
            showProgressDialog(getString(StringRes.parking_google_pay_progress_dialog));

            // The amount is requested in CZK, and the result returns to onActivityResult under
            // LOAD_PAYMENT_DATA_REQUEST_CODE.
            JSONObject paymentDataRequestJson = GooglePayRequestFactory.createPaymentDataRequest(googlePayInfo, totalPrice, "CZK");
            if (paymentDataRequestJson != null) {
                PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
                AutoResolveHelper.resolveTask(googlePayClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
            } else {
                dismissProgressDialog();
                logger.log("PaymentDataRequestJson == null");
                showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
            }

            return;
        } else {
            payment = null;
        }

        if (payment == null || payment.getToken() == null) {
            paymentCall = BackendApi.getPaymentRetrofit(
                    activity,
                    AppState.instance.location,
                    getString(StringRes.tickets_buy_pay_error_message),
                    getString(StringRes.tickets_buy_pay_error_message)
            ).create(BackendApi.OrdersApi.class).payOrder(orderId, payment != null ? payment.createJson() : null);

            paymentCall.enqueue(new TicketPaymentCallback(this));
        } else {
            initPayment2(orderId, payment);
        }

    }

    /**
     * Logs the purchase to analytics and builds the order JSON. It then either pays an identical
     * pending order again or creates a new order whose reply goes to PaymentStatusCallback with
     * the Retrofit, the JSON and the card. The local activationType hides the field and only feeds
     * analytics.
     */
    public final void placeOrder2(Product product, PaymentCard paymentCard, int ticketCount, boolean activationScheduled, boolean activateAtTime, String activationTime) {
        String paymentMethod = AppPreferences.instance.getPaymentMethod();

        // Get payment type
        String paymentType = AnalyticsLogger.paymentMethodName(paymentMethod, paymentCard);

        // Get activation time and type for analytics:
        String activationType;
        String startOfValidity;
        // For analytics, a scheduled purchase with a time is at_time with that time, a scheduled
        // one without a time is immediately with the next minute, and a manual one is later with
        // no start.
        if (activationScheduled) {
            if (activateAtTime) {
                activationType = "at_time";
                startOfValidity = activationTime;
            } else {
                startOfValidity = TicketUtils.formatIsoTime(TicketUtils.getNextMinuteTime());
                activationType = "immediately";
            }
        } else {
            activationType = "later";
            startOfValidity = null;
        }

        boolean saveCard = false;
        // The save flag is logged only for a new card; for other payment types it stays false.
        if ("new_card".equals(paymentType)) {
            saveCard = binding.switchControl.isChecked();
        }

        // Log shop product details
        AnalyticsLogger analytics = AnalyticsLogger.instance;
        ArrayList<String> zones = TicketUtils.splitZones(product.getChosenZones());
        Bundle params = new Bundle();
        params.putString("product_id", String.valueOf(product.getId()));
        params.putBoolean("alternative", alternativeTicket);
        params.putInt("number_of_tickets", ticketCount);
        params.putString("activation_type", activationType);
        params.putString("start_of_validity", startOfValidity);
        AnalyticsLogger.putZones(params, zones);
        params.putString("payment_type", paymentType);
        params.putBoolean("save_card", saveCard);
        analytics.logEvent("ticket_buy_confirm", params);

        Activation activationObject = null;
        // An Activation is sent only for scheduled purchases that either have chosen zones on a
        // zone product or a fixed time, and its time is set only for at_time; manual purchases
        // send none.
        if ((activationScheduled && product.isZoneActivationRequired() && product.getChosenZones() != null) ||
                (activationScheduled && activateAtTime)) {

            activationObject = new Activation(
                    product.getFrom(),
                    product.getTo(),
                    product.getChosenZones(),
                    activateAtTime ? activationTime : null);
        }

        showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));

        // The capping product id is added only when capping is used and has a product; otherwise
        // null is passed.
        JsonObject orderJson = product.createJsonForBuy(null, ticketCount, activationScheduled, paymentMethod, activationObject,
                orderPrice != null && orderPrice.getCapping() != null && orderPrice.isCappingUsed()
                        && orderPrice.getCapping().getProduct() != null
                        ? Integer.valueOf(orderPrice.getCapping().getProduct().getId()) : null);
        // The same order was already created, try the payment again
        if (pendingOrderId != null && lastOrderJson != null && lastOrderJson.equals(orderJson)) {
            // Gson's JsonObject compares content, so any change of product, count, activation,
            // method or capping creates a new order instead.
            payOrder2(pendingOrderId, paymentCard, orderPrice.getTotalPrice());
            return;
        }

        AppLogger.logger.log("createOrder");

        // The previous create request is cancelled so it does not run beside the new one.
        if (orderCall != null)
            orderCall.cancel();

        Retrofit retrofit = BackendApi.getOrderRetrofit(activity, AppState.instance.location);

        BackendApi.OrdersApi service = retrofit.create(BackendApi.OrdersApi.class);
        orderCall = service.placeOrder(orderJson);
        orderCall.enqueue(new PaymentStatusCallback(this, retrofit, orderJson, paymentCard));


    }

    /**
     * Reads one order's status and passes it to handleOrderStatus. A newer request cancels the
     * older one, and the failure callback ignores cancelled calls, so cancelling shows no error.
     * With pending true and the progress dialog showing, the dialog only becomes cancelable;
     * otherwise the progress dialog is shown.
     */
    public final void fetchOrderStatus(String orderId, boolean pending) {
        if (orderStatusCall != null) {
            orderStatusCall.cancel();
        }

        if (pending && progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.setCancelable(true);
        } else {
            showProgressDialog(getString(StringRes.tickets_buy_progress_dialog)); // Same message as for the purchase
        }

        BackendApi.OrdersApi service = BackendApi.getRetrofit(activity, AppState.instance.location).create(BackendApi.OrdersApi.class);
        orderStatusCall = service.getOrderStatus(orderId);
        orderStatusCall.enqueue(new Callback<Order>() {
            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                if (call.isCanceled() || isFinishing()) return;
                AppLogger.logError(t);
                handleOrderStatus(null, orderId);
            }

            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (isFinishing()) return;
                // An HTTP error gives a null body, which handleOrderStatus turns into the error
                // sheet.
                handleOrderStatus(response.body(), orderId);
            }
        });
    }

    /**
     * Asks the server for the price of the product, count, method and activation, and disables
     * buying until PriceCallback delivers it. An offline device gets a connection error, and
     * without a product the price UI is reset.
     */
    public final void loadOrderPrice(Integer ticketCount) {
        if (!DeviceStateUtils.isOnline(activity)) {
            priceLoaded = false;

            showErrorDialog(StringRes.dialog_connection_error_msg);
            return;
        }

        String paymentMethod = AppPreferences.instance.getPaymentMethod();

        if (product != null) {
            // activateNow is 1 for at_time and after_buy and 0 for manual.
            int activateNow = !activationType.equals("manually") ? 1 : 0;

            DbProduct dbProduct = product;
            if (priceCall != null)
                priceCall.cancel();

            setBuyButtonEnabled(false);

            BackendApi.ProductsApi api = BackendApi.getRetrofit(activity, AppState.instance.location).create(BackendApi.ProductsApi.class);

            AbstractDateTime activationTime = null;
            switch (activationType) {
                case "at_time":
                    activationTime = this.activationTime;
                    break;
                case "after_buy":
                    // after_buy is priced from server time now; without a server clock the request
                    // is skipped and the button stays disabled.
                    ServerClock clock = ServerClock.instance;
                    if (clock == null) {
                        ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    Date date = clock.now();
                    activationTime = new DateTime(date);
                    break;
                default:
                    break;
            }

            // The time is sent as yyyy-MM-dd'T'HH:mm:ssZ with a numeric offset such as +0100, or
            // null for manual, and the zones are normalized first.
            priceCall = api.getOrderPrice(
                    dbProduct.getId(),
                    ticketCount,
                    null,
                    paymentMethod,
                    activateNow,
                    activationTime == null ? null : activationTime.toString("yyyy-MM-dd'T'HH:mm:ssZ"),
                    dbProduct.getChosenZones() == null ? null : TicketUtils.normalizeZoneString(dbProduct.getChosenZones()));

            binding.refreshLayout.setRefreshing(true);
            priceCall.enqueue(new PriceCallback(this));
        } else {
            // No product, reset the price UI
            updatePriceUi(null);
        }


    }

    /**
     * Copies the switch state into saveCardChecked, which finishPurchase and updatePaymentUi read;
     * the info dialog can only be closed by its button and uses request code -1.
     */
    public final void showSaveCardDialog() {
        // Only ask when saving the card was switched on
        saveCardChecked = binding.switchControl.isChecked();
        if (!saveCardChecked) return;

        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, getSupportFragmentManager());
        builder.title = getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_title);
        builder.message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg), Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_msg));
        builder.positiveButton = getString(StringRes.tickets_buy_payment_one_click_save_card_dialog_positive_btn);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.requestCode = -1;
        builder.show();
    }

    /**
     * After a tap ends, the keyboard stays open only if focus stayed on the same field and the tap
     * fell inside it, or if focus moved to another EditText; otherwise the keyboard is hidden and
     * focus cleared. The event is dispatched first so the new focus can be seen.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();

            if (v != null) {
                boolean result = super.dispatchTouchEvent(ev);

                View newFocus = getCurrentFocus();
                // When nothing has focus after dispatch, the old view is used for the checks.
                if (newFocus == null) newFocus = v;

                // Check if user did keep focus on the same field
                if (newFocus.equals(v)) {
                    Rect outRect = new Rect();
                    int[] viewCoords = new int[2];
                    v.getLocationOnScreen(viewCoords);
                    outRect.set(viewCoords[0], viewCoords[1], viewCoords[0] + v.getWidth(), viewCoords[1] + v.getHeight());

                    if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        return result;
                    }
                } else if (newFocus instanceof EditText) {
                    return result;
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                newFocus.clearFocus();
                return result;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Completes a Google Pay payment: the token under paymentMethodData and tokenizationData is
     * Base64 encoded without line wraps and sent through initPayment2 for pendingOrderId. JSON
     * errors are only logged. Missing payment data shows the error sheet, and cancelling or result
     * code 1 only hides progress.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                dismissProgressDialog();
                showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));
                PaymentData paymentData = PaymentData.getFromIntent(data);
                if (paymentData != null) {
                    String paymentJson = paymentData.toJson();
                    try {
                        String token = new JSONObject(paymentJson).getJSONObject("paymentMethodData")
                                .getJSONObject("tokenizationData").getString("token");
                        Payment payment = new Payment();
                        payment.setToken(Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                        payment.setSaveToken(false);
                        initPayment2(pendingOrderId, payment);
                    } catch (Exception e) {
                        AppLogger.logger.logErrorMessage(e.toString());
                    }
                } else {
                    dismissProgressDialog();
                    showPurchaseErrorDialog();
                }
            } else if (resultCode == RESULT_CANCELED || resultCode == 1) {
                dismissProgressDialog();
            }
        }
    }

    /**
     * A pending price request is dropped while paused; unregistering catches
     * IllegalArgumentException, which is thrown for a receiver that is not registered.
     */
    @Override
    public final void onPause() {
        if (priceCall != null) {
            priceCall.cancel();
        }

        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            AppLogger.logError(e);
        }

        super.onPause();
    }

    /**
     * Creates the connectivity receiver once and registers it on each resume, matching the
     * unregister in onPause. A pending order is checked once the progress dialog is no longer
     * showing, and its copy in preferences is cleared.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            connectivityReceiver.activity = this;
        }
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (pendingOrderId != null) {
            if (!(progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing())) {
                // Not while the progress dialog is already showing
                setBuyButtonEnabled(true);
                fetchOrderStatus(String.valueOf(pendingOrderId), false);
                AppPreferences.instance.savePendingOrder(null);
            }
        }
    }

    /**
     * Cancels the order, payment and status requests and lets ThreeDSUtils clean up for this
     * activity.
     */
    @Override
    public final void onDestroy() {
        if (orderCall != null) {
            orderCall.cancel();
        }
        if (paymentCall != null) {
            paymentCall.cancel();
        }
        if (orderStatusCall != null) {
            orderStatusCall.cancel();
        }

        ThreeDSUtils.cleanup(activity);

        super.onDestroy();
    }

    /**
     * Handles intents delivered to an existing instance. The order host is tested first, then any
     * https or link-scheme URI as a deep link, so only other schemes reach the challenge branch,
     * which just keeps the intent. An order URI cancels the unique card worker and reads the order
     * id from the first path segment.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null && TICKET_DOMAIN.equals(uri.getHost())) {
                WorkManager.getInstance(activity).cancelUniqueWork("cz.pelvedex.praguepublictransport.PaymentCardsWorker");
                fetchOrderStatus(uri.getPathSegments().get(0), false);
            } else if (TicketsBuyActivity.isDeepLinkIntent(intent)) {
                handleDeepLink(intent.getData());
            } else if (uri != null && CHALLENGE_DOMAIN.equals(uri.getHost())) {
                setIntent(intent);
            } else {
                // A plain intent reloads the product and activation settings as onCreate does,
                // except that a missing offer flag defaults to true here and to false in onCreate.
                product = intent.getParcelableExtra(BUNDLE_PRODUCT);

                // With the capping flag a null time selects after_buy and a set time at_time;
                // without it at_time is used. The time extra is removed once read, so it is not
                // applied again.
                if (getIntent().hasExtra(BUNDLE_ACTIVATION_TIME)) {
                    activationTime = (DateTime) getIntent().getSerializableExtra(BUNDLE_ACTIVATION_TIME);

                    if (getIntent().getBooleanExtra(BUNDLE_SET_CAPPING, false)) {
                        getIntent().removeExtra(BUNDLE_ACTIVATION_TIME);

                        if (activationTime == null) {
                            setActivationType("after_buy", true);
                        } else {
                            setActivationType("at_time", true);
                        }
                    } else {
                        getIntent().removeExtra(BUNDLE_ACTIVATION_TIME);
                        setActivationType("at_time", true);
                    }
                } else {
                    activationTime = TicketUtils.getNextMinuteTime().plusMinutes(30);
                    setActivationType("manually", true);
                }

                if (getIntent().hasExtra(BUNDLE_SHOW_TICKETS_OFFER)) {
                    showTicketsOffer = getIntent().getBooleanExtra(BUNDLE_SHOW_TICKETS_OFFER, true);
                } else {
                    showTicketsOffer = true;
                }

                showProduct();
            }
        }
    }

    /**
     * Installs inset listeners on the root, the scroll view and the action container, each given
     * the padding or margin read before any insets, then requests insets so they apply at once. It
     * returns early while the binding or root is missing.
     */
    @Override
    public final void applyWindowInsets() {
        if (binding == null) return;
        View root = binding.getRoot();
        if (root == null) return;

        View statusBarScrim = findViewById(ViewIds.status_bar_scrim);
        View scrollView = binding.scrollContainer;
        View actionContainer = binding.actionContainer;

        RefreshListener rootInsetsListener = new RefreshListener(statusBarScrim);
        ViewCompat.setOnApplyWindowInsetsListener(root, rootInsetsListener);

        if (scrollView != null) {
            // Keep the original bottom padding
            int bottomPadding = scrollView.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(scrollView, new TicketsInsetsListener(bottomPadding));
        }

        if (actionContainer != null) {
            // Keep the original bottom margin
            int bottomMargin = ((ViewGroup.MarginLayoutParams) actionContainer.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(actionContainer, new BottomMarginInsetsListener(bottomMargin));
        }

        // Update insets immediately
        ViewCompat.requestApplyInsets(root);

        if (scrollView != null) {
            ViewCompat.requestApplyInsets(scrollView);
        }

        if (actionContainer != null) {
            ViewCompat.requestApplyInsets(actionContainer);
        }
    }

    /**
     * Order matters: the binding and the activity field are set before any helper touches views,
     * and the zone launcher is registered before setActivationType, which may open zone
     * activation. The progress fragment is found by tag so one that survived recreation can still
     * be dismissed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        binding = (AbstractScreenBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_tickets_buy);
        applyWindowInsets();
        activity = this;
        // Set up toolbar
        binding.toolbar.setTitle(getString(StringRes.tickets_buy_title));
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        observeWorkers(
                binding.loadingState.headerRoot, binding.loadingState.headerContainer, binding.loadingState.headerBackground,
                binding.loadingState.headerTitle,
                binding.loadingState.headerSubtitle, binding.loadingState.headerDetail, binding.loadingState.headerIcon, binding.loadingState.headerIndicator);

        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        // Hide price while loading
        binding.errorState.priceLayout.setVisibility(View.GONE);

        product = getIntent().getParcelableExtra(BUNDLE_PRODUCT);
        paymentCards = new ArrayList<>();

        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_PROGRESS);

        origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        alternativeTicket = getIntent().getBooleanExtra(BUNDLE_IS_ALTERNATIVE_TICKET, false);
        zoneActivationLauncher = registerForActivityResult(new PlacePickerContract(), new ZoneActivationCallback(this));

        Uri orderUri = getIntent() != null ? getIntent().getData() : null;

        // An order URI goes straight to the order status; with no product only a progress layout
        // is shown.
        if (orderUri != null && TICKET_DOMAIN.equals(orderUri.getHost())) {
            if (product == null) {
                binding.progressLayout.setVisibility(View.VISIBLE);
                binding.actionContainer.setVisibility(View.GONE);
                binding.refreshLayout.setEnabled(false);
            } else {
                showProduct();
            }

            fetchOrderStatus(orderUri.getPathSegments().get(0), false);
        } else if (TicketsBuyActivity.isDeepLinkIntent(getIntent())) {
            handleDeepLink(getIntent().getData());
            showTicketsOffer = true;
        } else {
            // A plain launch reads the activation extras; with no time extra, activation is manual
            // with a default time 30 minutes after the next minute.
            if (getIntent().hasExtra(BUNDLE_ACTIVATION_TIME)) {
                activationTime = (DateTime) getIntent().getSerializableExtra(BUNDLE_ACTIVATION_TIME);

                if (getIntent().getBooleanExtra(BUNDLE_SET_CAPPING, false)) {
                    getIntent().removeExtra(BUNDLE_ACTIVATION_TIME);

                    if (activationTime == null) {
                        setActivationType("after_buy", true);
                    } else {
                        setActivationType("at_time", true);
                    }
                } else {
                    getIntent().removeExtra(BUNDLE_ACTIVATION_TIME);
                    setActivationType("at_time", true);
                }
            } else {
                activationTime = TicketUtils.getNextMinuteTime().plusMinutes(30);
                setActivationType("manually", true);
            }

            if (getIntent().hasExtra(BUNDLE_SHOW_TICKETS_OFFER)) {
                showTicketsOffer = getIntent().getBooleanExtra(BUNDLE_SHOW_TICKETS_OFFER, false);
            } else {
                showTicketsOffer = false;
            }

            showProduct();
        }

        // Google Pay server info is requested on each creation, and TargetCallback handles the
        // reply.
        if (googlePayInfoCall != null)
            googlePayInfoCall.cancel();

        googlePayInfoCall = BackendApi.getRetrofit(activity, AppState.instance.location).create(BackendApi.GooglePayApi.class).getGooglePayInfo();
        googlePayInfoCall.enqueue(new TargetCallback(3, this));
    }

    /**
     * When this is the only activity in its task or the offer flag is set, back opens the tickets
     * offer and finishes; otherwise normal back handling runs.
     */
    @Override
    public final void onBackPressed() {
        if (isTaskRoot() || showTicketsOffer) {
            startActivity(TicketsOfferActivity.createIntent(this, false));
            finish();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * An infinite selection is ignored; any other time becomes the activation time, and the
     * warning and price are refreshed.
     */
    @Override
    public final void onDateTimeSelected(DateTime dateTime, boolean infinite) {
        if (infinite)
            return;

        activationTime = dateTime;
        showActivationTimeWarning(dateTime);
        loadOrderPrice(ticketCount);
    }

    /**
     * Finds the cheapest stored product that matches a deep link and adopts it, or shows an error
     * naming the requested duration, type and zones.
     */
    public final class DeepLinkProductLoader extends AsyncTask<DeepLinkProduct, Void, Product> {
        public DeepLinkProduct deepLinkProduct;

        @Override
        protected Product doInBackground(DeepLinkProduct... params) {
            deepLinkProduct = params[0];

            if (deepLinkProduct == null)
                return null;

            // The write lock is held only around the query and filtering; the finally block
            // releases it even on the early return when server time is missing.
            ProductsDatabase.lockWrite();

            ProductsDatabase database = ProductsDatabase.getInstance(activity);
            Product cheapestMatchingProduct = null;
            float durationDeep = deepLinkProduct.priority;
            int zoneCount = deepLinkProduct.sortOrder;
            String validZones = deepLinkProduct.title;

            try {
            List<Product> possibleProducts;
            ProductDao productDao = database.getTranslationDao();

            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            Date date = clock.now();
            // The query uses the duration cut to an int, while the filter below compares the
            // float: 30.5 queries with 30 and then skips products valid for under 30.5 minutes.
            possibleProducts = productDao.getProductsForType((int) durationDeep, deepLinkProduct.code, AppState.instance.getLanguage(), date);

            // A product is kept if it lasts at least the requested duration, allows at least the
            // requested zone count, passes containsAllCsvItems with the requested zones and has a
            // non-negative price. The lowest price wins, and on a tie the first found stays, so
            // prices 30, 24, 24 select the first 24.
            for (Product possibleProduct : possibleProducts) {
                if (durationDeep > possibleProduct.getValidDuration())
                    continue;

                // Make sure there are correct zones selected
                if (possibleProduct.getValidZoneCount() != null && possibleProduct.getValidZoneCount() < zoneCount)
                    continue;
                if (possibleProduct.getValidZones() != null && !ProductTypeGrouper.containsAllCsvItems(validZones, possibleProduct.getValidZones()))
                    continue;
                if (possibleProduct.getPrice() < 0.0f)
                    continue;

                if (cheapestMatchingProduct == null || possibleProduct.getPrice() < cheapestMatchingProduct.getPrice()) {
                    cheapestMatchingProduct = possibleProduct;
                }
            }
            } finally {
            ProductsDatabase.unlockWrite();
            }

            // The chosen product takes the link's zones and its from and to values.
            if (cheapestMatchingProduct != null) {
                cheapestMatchingProduct.setChosenZones(validZones);
                cheapestMatchingProduct.setFrom(deepLinkProduct.url);
                cheapestMatchingProduct.setTo(deepLinkProduct.description);
            }
            return cheapestMatchingProduct;
        }

        @Override
        protected void onPostExecute(Product product) {
            if (isFinishing()) return;

            if (product != null) {
                TicketsBuyActivity.this.product = product;

                // The product changed, reset the last ticket amount
                AppPreferences prefs = AppPreferences.instance;
                // Only the stored preference is reset; the ticketCount field keeps its current
                // value.
                prefs.getEditor().putInt("last_tickets_amount", 1);
                prefs.getEditor().apply();

                showProduct();

                loadOrderPrice(ticketCount);
            } else if (deepLinkProduct != null) {
                // Zones in the error message are joined with plus signs instead of commas.
                String zones = TicketUtils.formatZonesForDisplay(deepLinkProduct.title).replace(",", "+");
                String error = getString(StringRes.tickets_buy_deep_link_product_not_found_msg,
                        TicketUtils.formatRemainingTime(activity, deepLinkProduct.priority),
                        getString(TicketUtils.getPassTypeName(deepLinkProduct.code)),
                        getResources().getQuantityString(PluralResources.zones_hint, deepLinkProduct.sortOrder, zones));

                showErrorDialog(error);
            } else {
                showErrorDialog(getString(StringRes.tickets_buy_deep_link_error_msg));
            }
        }
    }
}
