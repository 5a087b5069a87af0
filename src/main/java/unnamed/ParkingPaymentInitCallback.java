/*
 * Handles the reply to a parking payment start for ParkingPurchaseActivity and writes the outcome
 * into the activity's fields. On failure it clears lastPaymentRequest, closes the progress dialog
 * and shows the error in a banner. On success it keeps the request body and a new ParkingPayment.
 * Without SDK init data it then checks the payment status at once; otherwise it stores the ThreeDs
 * data and queues RunnableTask(2, activity) in the background. A finishing activity makes both
 * methods return at once.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPayment;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingInitResponse;

import retrofit2.Retrofit;

public final class ParkingPaymentInitCallback extends ParkingResponseCallback<BaseParkingResponse<ThreeDsParkingInitResponse>> {
    public final ParkingPurchaseActivity activity;
    public final JsonObject requestBody;
    public final boolean threeDsEnabled;

    public ParkingPaymentInitCallback(ParkingPurchaseActivity parkingPurchaseActivity, Retrofit retrofit, JsonObject jsonObject, boolean enabled) {
        super(retrofit);
        this.activity = parkingPurchaseActivity;
        this.requestBody = jsonObject;
        this.threeDsEnabled = enabled;
    }

    @Override
    public final void onResult(BaseParkingResponse<ThreeDsParkingInitResponse> baseParkingResponse, boolean handled) {
        ParkingPurchaseActivity parkingPurchaseActivity = this.activity;
        if (parkingPurchaseActivity.isFinishing() || handled) {
            return;
        }
        // A failed start leaves no stored request body behind.
        parkingPurchaseActivity.lastPaymentRequest = null;
        parkingPurchaseActivity.dismissProgressDialog();
        parkingPurchaseActivity.showErrorBanner(parkingPurchaseActivity.getString(StringRes.dialog_error), baseParkingResponse.getErrorDialogMsg());
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ThreeDsParkingInitResponse> baseParkingResponse) {
        ParkingPurchaseActivity parkingPurchaseActivity = this.activity;
        if (parkingPurchaseActivity.isFinishing()) {
            return;
        }
        // lastPaymentRequest and pendingPayment are set before the branch, so both success paths
        // have them.
        parkingPurchaseActivity.lastPaymentRequest = this.requestBody;
        ParkingPayment parkingPayment = new ParkingPayment(baseParkingResponse.getData());
        parkingPurchaseActivity.pendingPayment = parkingPayment;
        ThreeDsParkingInitResponse data = baseParkingResponse.getData();
        // No SDK init data: the status check runs at once on the same payment, with true as its
        // second argument.
        if (data.getSdkInit() == null) {
            parkingPurchaseActivity.checkPaymentStatus(parkingPayment, true);
            return;
        }
        // These fields are set before the task is queued, so they are in place when it runs;
        // paymentStarted copies the flag given to the constructor.
        parkingPurchaseActivity.threeDsInitResponse = data;
        parkingPurchaseActivity.threeDsPayment = parkingPayment;
        parkingPurchaseActivity.paymentStarted = this.threeDsEnabled;
        // AsyncTask.execute runs the runnable on AsyncTask's serial background executor, off the
        // calling thread.
        AsyncTask.execute(new RunnableTask(2, parkingPurchaseActivity));
    }
}
