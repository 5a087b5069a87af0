/*
 * Runs the 3-D Secure step of a ticket purchase: it creates an authentication transaction from the
 * init response, shows its progress view, builds the payment data and sends it to the backend for
 * processing. Both failure checks clear the pending order, dismiss the progress dialog and show
 * the same payment error dialog. The backend result arrives later in a ThreeDsProcessCallback
 * built from the same init callback, while the activity keeps the transaction and the call in its
 * fields.
 */
package unnamed;

import android.app.ProgressDialog;
import android.location.Location;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.ThreeDsInitCallback;
import cz.pelvedex.praguepublictransport.activities.tickets.ThreeDsProcessCallback;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPayment;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

public final class ThreeDsPaymentRunnable implements Runnable {
    public final ThreeDsInitCallback parentTask;

    public ThreeDsPaymentRunnable(ThreeDsInitCallback callback) {
        this.parentTask = callback;
    }

    @Override
    public final void run() {
        ThreeDsPayment payment;
        ThreeDsInitCallback task = this.parentTask;
        TicketsBuyActivity activity = task.activity;

        // Needs threeDsInitResponse to be set on the activity already; a null transaction means
        // authentication could not start.
        activity.threeDsTransaction = ThreeDSUtils.authenticate(activity.threeDsInitResponse.getDirectoryServerID(),
                activity.threeDsInitResponse.getMessageVersion());

        if (activity.threeDsTransaction == null) {
            activity.clearPendingOrder();
            activity.dismissProgressDialog();
            activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
            return;
        }

        ProgressDialog dialog = activity.progressDialog.progressDialog;
        if (dialog != null) {
            // Clears the dialog's spinner drawable before the transaction's own progress view is
            // shown.
            dialog.setIndeterminateDrawable(null);
        }

        activity.threeDsTransaction.getProgressView(activity).showProgress();

        payment = ThreeDSUtils.getThreeDsForBackend(activity.threeDsTransaction.getAuthenticationRequestParameters(), 5);

        Object[] emptyArgs = new Object[0];
        AppLogger.logger.debug("send 3ds to server", emptyArgs);

        if (payment == null) {
            activity.dismissProgressDialog();
            activity.clearPendingOrder();
            activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
            // Only this failure path hides the transaction progress view, because only here has it
            // already been shown.
            activity.hideThreeDsProgress();
            return;
        }

        TicketsBuyActivity act = activity.activity;
        AppState searchState = AppState.instance;
        Location loc = searchState.location;
        // The call is stored on the activity so it stays reachable after this method returns, and
        // the current location from the shared app state goes with the request.
        activity.threeDsProcessCall = BackendApi.createRetrofitWithCredentials(act, loc, activity.getString(StringRes.tickets_buy_pay_error_message), activity.getString(StringRes.tickets_buy_pay_error_message))
                .create(BackendApi.OrdersApi.class)
                .processPayment(activity.threeDsOrderId, payment.createJsonForProcess());
        activity.threeDsProcessCall.enqueue(new ThreeDsProcessCallback(task));
    }
}
