/*
 * Finishes the 3DS process step of a parking payment. It reaches the activity through the init
 * callback's activity field and shares its payment state. A successful answer either polls
 * threeDsPayment or opens the challenge on threeDsTransaction. Both error paths forget the pending
 * request, close the transaction and show an error.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import retrofit2.Retrofit;

import unnamed.ParkingResponseCallback;
import unnamed.StringRes;
import unnamed.AppLogger;

/**
 * Handles the response of the 3DS process call.
 *
 * Without required actions, the payment status is fetched from the server via checkPaymentStatus.
 *
 * When actions are required, the challenge is started via ThreeDSUtils.challenge.
 */
public final class ThreeDsProcessCallback extends ParkingResponseCallback<BaseParkingResponse<ThreeDsParkingProcessResponse>> {

    public final ThreeDsInitCallback callback;

    public ThreeDsProcessCallback(ThreeDsInitCallback callback, Retrofit retrofit) {
        super(retrofit);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseParkingResponse<ThreeDsParkingProcessResponse> body) {
        final ParkingPurchaseActivity activity = callback.activity;
        if (!activity.isFinishing()) {
            if (body.isSucceeded() && (body.getData() != null)) {
                if (body.getData().getActions() == null) {
                    // isSessionQuery true leaves the progress dialog as it is, so it isn't
                    // reopened during polling.
                    activity.checkPaymentStatus(activity.threeDsPayment, true);
                } else {
                    // As in fetchPaymentInfo, the return URL ends with the SDK transaction id.
                    String termUrl = ThreeDSUtils.getAppUrlForParkingChallenge() + activity.threeDsTransaction.getAuthenticationRequestParameters().getSDKTransactionID();
                    ThreeDSUtils.challenge(activity.threeDsTransaction, activity, body.getData().getSdkChallenge(), activity, 5, termUrl);
                }
            } else {
                // A failed body clears the request and the pending payment, so the next submit
                // starts a new payment.
                activity.lastPaymentRequest = null;
                activity.pendingPayment = null;
                activity.closeThreeDsTransaction();
                AppLogger.instance.debug(body.getMessage(), new Object[0]);
                activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.parking_payment_status_check_error_dialog_msg, -1);
            }
        }
    }

    @Override
    public void onResult(BaseParkingResponse<ThreeDsParkingProcessResponse> data, boolean isSynced) {
        final ParkingPurchaseActivity activity = callback.activity;
        if (!activity.isFinishing()) {
            activity.lastPaymentRequest = null;
            activity.pendingPayment = null;
            activity.closeThreeDsTransaction();
            // A server message is shown as a banner after the progress dialog closes. Without one,
            // the generic status-check dialog appears.
            if (!TextUtils.isEmpty(data.getErrorDialogMsg())) {
                activity.dismissProgressDialog();
                activity.showErrorBanner(activity.getString(StringRes.dialog_error), data.getErrorDialogMsg());
            } else {
                activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.parking_payment_status_check_error_dialog_msg, -1);
            }
        }
    }

}
