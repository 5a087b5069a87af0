/*
 * Handles the server reply to a ticket payment request for TicketsBuyActivity, updating that
 * activity's fields and dialogs and the shared TicketsManager.instance state. Replies that arrive
 * after the activity began finishing are ignored. A successful reply is routed by order status:
 * paid orders open the tickets screen, new or in-progress ones open the payment page in a custom
 * tab and save a PendingOrder, and cancelled ones restore the buy screen. Failures and error
 * responses clear the pending order state and refresh the payment controls.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.OrderPayment;
import cz.pelvedex.praguepublictransport.models.PendingOrder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TicketPaymentCallback implements Callback<OrderPayment> {

    public final TicketsBuyActivity activity;

    public TicketPaymentCallback(TicketsBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<OrderPayment> call, Throwable t) {
        // Leaves the dialogs and views of a closing activity untouched.
        if (activity.isFinishing()) return;

        // The error itself is only logged; no dialog is shown for it.
        activity.dismissProgressDialog();
        activity.updatePaymentUi();
        AppLogger.error(t);
    }

    @Override
    public void onResponse(Call<OrderPayment> call, Response<OrderPayment> response) {
        if (activity.isFinishing()) return;

        if (response.isSuccessful()) {
            OrderPayment responseData = response.body();
            AppLogger.tree.debug("finishPayment");

            // Dismissed before any branch, so no later path has to close it.
            activity.dismissProgressDialog();

            // A reply missing the body, payment URL or order counts as failed even if the order
            // was paid; the price is reloaded for the same ticket count and the buy button
            // re-enabled for a retry.
            if (responseData == null || responseData.getPaymentUrl() == null || responseData.getOrder() == null) {
                activity.showPurchaseErrorDialog();
                activity.loadOrderPrice(activity.ticketCount);
                activity.setBuyButtonEnabled(true);
                activity.updatePaymentUi();
                return;
            }

            Order order = responseData.getOrder();
            // Statuses are matched exactly; an unlisted status changes nothing further, and a null
            // status makes the string switch throw NullPointerException.
            switch (order.getStatus()) {
                case "completed", "paid": {
                    // Clears the activity's pending order, then records the order in
                    // TicketsManager.instance; pendingProductId and pendingIndex are set only when
                    // activationScheduled is false.
                    activity.pendingOrderId = null;
                    activity.lastOrderJson = null;
                    TicketsManager.instance.refreshRequested = true;
                    TicketsManager.instance.rememberPurchaseIndex(activity.product.getId(), order.getId());
                    TicketsManager.instance.markProductBought(order.getId());
                    if (!activity.activationScheduled) {
                        TicketsManager.instance.pendingProductId = activity.product.getId();
                        TicketsManager.instance.pendingIndex = activity.ticketCount;
                    }
                    activity.startActivity(MainActivity.createTicketsIntent(activity, null, true));
                    activity.finish();
                    break;
                }
                case "inProgress", "new": {
                    // Stored before the browser is tried, so it stays set even when opening fails.
                    activity.pendingOrderId = order.getId();
                    boolean opened = AppUtilsKt.openCustomTab(activity.activity, responseData.getPaymentUrl());
                    if (opened) {
                        TicketsManager.instance.rememberPurchaseIndex(activity.product.getId(), activity.pendingOrderId);

                        // The saved PendingOrder takes pendingOrderId in createdAt and
                        // activationScheduled in paid; paymentUrl stays null unless activation is
                        // scheduled, when it gets the same label passed to rememberOrigin.
                        PendingOrder pendingOrder = new PendingOrder();
                        pendingOrder.createdAt = activity.pendingOrderId;
                        pendingOrder.passId = activity.product.getId();
                        pendingOrder.quantity = activity.ticketCount;
                        pendingOrder.paid = activity.activationScheduled;
                        pendingOrder.paymentUrl = null;

                        // Without scheduled activation, the pending product and count are stored;
                        // with it, showTicketsOffer picks "selectedBought", otherwise
                        // "recommendedBought".
                        if (!activity.activationScheduled) {
                            TicketsManager.instance.pendingProductId = activity.product.getId();
                            TicketsManager.instance.pendingIndex = activity.ticketCount;
                        } else if (activity.showTicketsOffer) {
                            TicketsManager.instance.rememberOrigin(order.getId(), "selectedBought");
                            pendingOrder.paymentUrl = "selectedBought";
                        } else {
                            TicketsManager.instance.rememberOrigin(order.getId(), "recommendedBought");
                            pendingOrder.paymentUrl = "recommendedBought";
                        }
                        AppPreferences.instance.savePendingOrder(pendingOrder);
                    } else {
                        // The custom tab could not open: pendingOrderId is kept, only an alert
                        // shows and the buy button is re-enabled.
                        activity.showAlertDialog(activity.getString(R.string.tickets_buy_pay_error_title), activity.getString(R.string.tickets_buy_error_browser_open), -1);
                        activity.setBuyButtonEnabled(true);
                    }
                    break;
                }
                // Clears the same activity fields as a paid order, calls resetPurchaseIndices and
                // reloads the price so a new order can start.
                case "canceled": {
                    activity.pendingOrderId = null;
                    activity.lastOrderJson = null;
                    activity.showAlertDialog(activity.getString(R.string.tickets_buy_pay_error_title), activity.getString(R.string.tickets_buy_payment_canceled), -1);
                    activity.loadOrderPrice(activity.ticketCount);
                    TicketsManager.instance.resetPurchaseIndices();
                    activity.setBuyButtonEnabled(true);
                    break;
                }
                default:
                    break;
            }
        } else {
            // A non-successful HTTP status clears the pending order with no error dialog; here the
            // progress dialog is dismissed after the payment controls update.
            activity.pendingOrderId = null;
            activity.lastOrderJson = null;

            activity.updatePaymentUi();
            activity.dismissProgressDialog();
        }
    }
}
