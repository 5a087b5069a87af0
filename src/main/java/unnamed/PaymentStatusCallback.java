/*
 * Handles the reply to an order-status check made during a ticket purchase, updating the buying
 * activity and the shared TicketsManager state. Nothing happens if the activity is finishing. A
 * completed or paid order records the purchase and opens the tickets screen. An in-progress or new
 * order is paid again with the stored card. A canceled or null order clears the pending state,
 * shows an error, and reloads the price. API errors clear the pending state and show a message
 * chosen from the error code or kind.
 */
package unnamed;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import retrofit2.Retrofit;

public final class PaymentStatusCallback extends ApiCallback {
    public final TicketsBuyActivity activity;
    public final JsonObject request;
    public final PaymentCard card;

    public PaymentStatusCallback(TicketsBuyActivity ticketsBuyActivity, Retrofit retrofit, JsonObject jsonObject, PaymentCard paymentCard) {
        super(retrofit);
        this.activity = ticketsBuyActivity;
        this.request = jsonObject;
        this.card = paymentCard;
    }

    @Override
    public final void onSuccess(Object obj) {
        Order order = (Order) obj;
        TicketsBuyActivity activity = this.activity;
        // A finishing activity is left untouched, including its pending order state.
        if (activity.isFinishing()) {
            return;
        }
        // The request is stored first, and every branch except in-progress, new and unknown clears
        // it again.
        activity.lastOrderJson = this.request;
        AppLogger.instance.d("checkOrderStatus", new Object[0]);
        if (order == null) {
            activity.dismissProgressDialog();
            activity.pendingOrderId = null;
            activity.lastOrderJson = null;
            activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
            activity.loadOrderPrice(activity.ticketCount);
            activity.setBuyButtonEnabled(true);
            activity.updatePaymentUi();
            return;
        }
        String status = order.getStatus();
        int c;
        // Maps status strings to a case code; any unknown string becomes -1.
        switch (status) {
            case "completed":
                c = 0;
                break;
            case "inProgress":
                c = 1;
                break;
            case "canceled":
                c = 2;
                break;
            case "new":
                c = 3;
                break;
            case "paid":
                c = 4;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            // Completed and paid are treated alike.
            case 0:
            case 4:
                activity.pendingOrderId = null;
                activity.lastOrderJson = null;
                TicketsManager.instance.refreshRequested = true;
                // Records order id to product id, then markProductBought moves that product id to
                // the front of the last-bought list.
                TicketsManager.instance.rememberPurchaseIndex(activity.product.getId(), order.getId());
                TicketsManager.instance.markProductBought(order.getId());
                // The pending product and count are stored only when no activation was scheduled.
                if (!activity.activationScheduled) {
                    TicketsManager.instance.pendingProductId = activity.product.getId();
                    TicketsManager.instance.pendingIndex = activity.ticketCount;
                }
                activity.startActivity(MainActivity.createTicketsIntent(activity, null, true));
                activity.finish();
                return;
            // In-progress and new orders keep their id as pending and are paid with the same card
            // at the order's total price.
            case 1:
            case 3:
                activity.pendingOrderId = order.getId();
                final long orderId = order.getId();
                final float price = order.getTotalPrice();
                activity.payOrder2(orderId, this.card, price);
                return;
            case 2:
                activity.pendingOrderId = null;
                activity.lastOrderJson = null;
                // Canceled orders also reset the manager's pending product and index to -1.
                activity.showAlertDialog(activity.getString(StringRes.tickets_buy_pay_error_title), activity.getString(StringRes.tickets_buy_payment_canceled), -1);
                activity.loadOrderPrice(activity.ticketCount);
                TicketsManager.instance.resetPurchaseIndices();
                activity.setBuyButtonEnabled(true);
                return;
            // An unknown status changes nothing, so the request stored above stays in place.
            default:
                return;
        }
    }

    @Override
    public final void onApiResult(ApiError apiError, boolean z) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.lastOrderJson = null;
        this.activity.pendingOrderId = null;
        this.activity.dismissProgressDialog();
        this.activity.updatePaymentUi();
        // When z is true the state is still cleared, but no message is shown.
        if (z) {
            return;
        }
        // Code 4005 opens the activation-time dialog, a NETWORK error shows a fixed message, and
        // anything else shows the server's message.
        if (4005 == apiError.getCode()) {
            this.activity.showActivationTimeChangeDialog(this.activity.activationTime);
        } else if ("NETWORK".equals(apiError.getErrorKind())) {
            this.activity.showErrorDialog(StringRes.tickets_buy_pay_error_message);
        } else {
            this.activity.showErrorMessage(apiError.getMessage());
        }
    }
}
