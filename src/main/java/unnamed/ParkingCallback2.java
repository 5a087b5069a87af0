/*
 * Handles a parking API response for one of two screens, chosen by mKind: kind 0 drives
 * CarDetailActivity and any other value drives ParkingPurchaseActivity. onSuccess completes the
 * flow, and onResult shows the response's error message. Both do nothing once the activity is
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPayment;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Retrofit;

public final class ParkingCallback2 extends ParkingResponseCallback {

    /**
     * A ParkingUser for kind 0 and a JsonObject payment request otherwise. The casts below fail if
     * the kind and the payload do not match.
     */
    public final Object mPayload;
    public final BaseActivity mActivityRef;
    public final int mKind;

    public ParkingCallback2(BaseActivity activityRef, Retrofit retrofit, Object payload, int kind) {
        super(retrofit);
        mKind = kind;
        mActivityRef = activityRef;
        mPayload = payload;
    }

    @Override
    public final void onSuccess(BaseParkingResponse response) {
        int kind = mKind;
        BaseActivity activityRef = mActivityRef;
        switch (kind) {
            case 0:
                CarDetailActivity activity = (CarDetailActivity) activityRef;
                if (!activity.isFinishing()) {
                    // The user is saved only on this success path, and the edited car is then
                    // returned to the caller with RESULT_OK.
                    AppPreferences.instance.saveParkingUser((ParkingUser) mPayload);
                    int none = CarDetailActivity.NONE;
                    Intent intent = new Intent();
                    intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR", activity.editedCar);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            default:
                ParkingPurchaseActivity activity2 = (ParkingPurchaseActivity) activityRef;
                if (!activity2.isFinishing()) {
                    activity2.lastPaymentRequest = (JsonObject) mPayload;
                    ParkingPayment paymentResponse = (ParkingPayment) response.getData();
                    Object[] args = new Object[0];
                    AppLogger.logger.log("finishPayment", args);
                    activity2.pendingPayment = paymentResponse;
                    activity2.dismissProgressDialog();
                    // The response data read as a ParkingPayment has three outcomes. No payment
                    // shows the failure screen, no pay URL goes straight to a status check, and a
                    // pay URL is opened in a custom tab.
                    if (paymentResponse == null) {
                        activity2.showPaymentFailed();
                    } else if (paymentResponse.getPayUrl() == null) {
                        activity2.checkPaymentStatus(paymentResponse, false);
                    } else if (!AppUtilsKt.openCustomTab(activity2.self, paymentResponse.getPayUrl())) {
                        activity2.showErrorBanner(activity2.getString(StringRes.tickets_buy_pay_error_title), activity2.getString(StringRes.tickets_buy_error_browser_open));
                        activity2.setPayButtonEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public final void onResult(BaseParkingResponse response, boolean showThrottleDialog) {
        switch (mKind) {
            case 0:
                CarDetailActivity activity = (CarDetailActivity) mActivityRef;
                if (!activity.isFinishing()) {
                    int none = CarDetailActivity.NONE;
                    // The progress dialog may be absent. It is dismissed allowing state loss, so
                    // dismissing after the activity has saved its state does not throw.
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismissAllowingStateLoss();
                    }
                    activity.showAlertDialog(
                            activity.getString(StringRes.dialog_error),
                            response.getErrorDialogMsg(),
                            -1
                    );
                }
                break;
            default:
                ParkingPurchaseActivity activity2 = (ParkingPurchaseActivity) mActivityRef;
                if (!activity2.isFinishing()) {
                    // When the throttle dialog is to be shown, this callback leaves the pending
                    // request and the progress dialog as they are.
                    if (!showThrottleDialog) {
                        // Drops the failed request before the error banner appears.
                        activity2.lastPaymentRequest = null;
                        activity2.dismissProgressDialog();
                        activity2.showErrorBanner(
                                activity2.getString(StringRes.dialog_error),
                                response.getErrorDialogMsg()
                        );
                    }
                }
                break;
        }
    }
}
