/*
 * Runs one of two actions chosen by type. For type 1 it starts a 3-D Secure authentication for a
 * parking purchase and sends the resulting parameters to the payment backend. For any other type
 * it collapses a Toolbar's action view. The 3-D Secure branch reads and writes fields on the
 * ParkingPurchaseActivity reached through the callback: it creates threeDsTransaction, then
 * threeDsProcessCall, and hands the response to a ThreeDsProcessCallback that keeps the same
 * callback and Retrofit instance.
 */
package unnamed;

import android.app.ProgressDialog;

import androidx.appcompat.widget.Toolbar;


import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ThreeDsInitCallback;
import cz.pelvedex.praguepublictransport.activities.parking.ThreeDsProcessCallback;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPayment;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import retrofit2.Retrofit;

/**
 * One Runnable for two unrelated actions; `type` picks the branch and decides what `target` must
 * be cast to.
 */
public final class DispatchRunnable3 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable3(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                final ThreeDsInitCallback threeDsInitCallback = (ThreeDsInitCallback) obj;
                final ParkingPurchaseActivity parkingPurchaseActivity = threeDsInitCallback.activity;
                // authenticate takes the directory server id and message version from the earlier
                // init response, so threeDsInitResponse must already be set when this runs.
                parkingPurchaseActivity.threeDsTransaction = ThreeDSUtils.authenticate(parkingPurchaseActivity.threeDsInitResponse.getDirectoryServerId(), parkingPurchaseActivity.threeDsInitResponse.getMessageVersion());
                if (parkingPurchaseActivity.threeDsTransaction == null) {
                    // When no transaction can be created, the stored request and the pending
                    // payment are both cleared, and the generic pay error dialog is shown.
                    parkingPurchaseActivity.lastPaymentRequest = null;
                    parkingPurchaseActivity.pendingPayment = null;
                    parkingPurchaseActivity.dismissProgressDialog();
                    parkingPurchaseActivity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
                    return;
                }
                ProgressDialog progressDialog = parkingPurchaseActivity.progressDialog.progressDialog;
                if (progressDialog != null) {
                    // Clearing the indeterminate drawable removes the dialog's own spinner before
                    // the transaction's progress view is shown.
                    progressDialog.setIndeterminateDrawable(null);
                }
                parkingPurchaseActivity.threeDsTransaction.getProgressView(parkingPurchaseActivity).showProgress();
                ThreeDsPayment threeDsForBackend = ThreeDSUtils.getThreeDsForBackend(parkingPurchaseActivity.threeDsTransaction.getAuthenticationRequestParameters(), 5);
                // Unlike the first failure path, this one keeps pendingPayment and closes the
                // transaction that was already created.
                if (threeDsForBackend == null) {
                    parkingPurchaseActivity.dismissProgressDialog();
                    parkingPurchaseActivity.lastPaymentRequest = null;
                    parkingPurchaseActivity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
                    parkingPurchaseActivity.closeThreeDsTransaction();
                    return;
                }
                ParkingApi.getInstance();
                Retrofit retrofitWithToken = ParkingApi.getRetrofitWithToken(parkingPurchaseActivity.self, true);
                ParkingApi.PaymentApi paymentApi = retrofitWithToken.create(ParkingApi.PaymentApi.class);
                // paymentStarted selects the Google Pay endpoint and otherwise the one-click
                // endpoint. Both pass the request id of threeDsPayment once as an argument and
                // once inside the JSON from createJsonForParking.
                if (parkingPurchaseActivity.paymentStarted) {
                    parkingPurchaseActivity.threeDsProcessCall = paymentApi.processGooglePayPayment(parkingPurchaseActivity.threeDsPayment.getRequestId(), threeDsForBackend.createJsonForParking(parkingPurchaseActivity.threeDsPayment.getRequestId()));
                } else {
                    parkingPurchaseActivity.threeDsProcessCall = paymentApi.processOneClickPayment(parkingPurchaseActivity.threeDsPayment.getRequestId(), threeDsForBackend.createJsonForParking(parkingPurchaseActivity.threeDsPayment.getRequestId()));
                }
                parkingPurchaseActivity.threeDsProcessCall.enqueue(new ThreeDsProcessCallback(threeDsInitCallback, retrofitWithToken));
                return;
            // Every type other than 1 ends up here, and target must then be a Toolbar.
            default:
                ((Toolbar) obj).collapseActionView();
                return;
        }
    }
}
