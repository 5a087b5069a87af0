/*
 * Handles the reply to a parking request made from ParkingPaidActivity. Both paths return early if
 * the activity is finishing. Otherwise both dismiss the activity's progress dialog, if one is set,
 * before showing an alert. onResult logs the response's error message as an error and shows it
 * under the error title. onSuccess logs the data at debug level and shows the invoice-email
 * success text with an empty title.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;

import retrofit2.Retrofit;

public final class ParkingPaymentCallback2 extends ParkingResponseCallback<BaseParkingResponse<String>> {
    public final ParkingPaidActivity activity;

    @Override
    public final void onResult(BaseParkingResponse<String> baseParkingResponse, boolean z) {
        ParkingPaidActivity parkingPaidActivity = this.activity;
        if (parkingPaidActivity.isFinishing()) {
            return;
        }
        int requestCode = ParkingPaidActivity.REQUEST_CODE;
        DialogFragment progressDialog = parkingPaidActivity.progressDialog;
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go through even if the activity's state
            // has already been saved.
            progressDialog.dismissAllowingStateLoss();
        }
        String errorDialogMsg = baseParkingResponse.getErrorDialogMsg();
        Object[] args = new Object[0];
        AppLogger.INSTANCE.logError(errorDialogMsg, args);
        parkingPaidActivity.showAlertDialog(parkingPaidActivity.getString(StringIds.dialog_error), baseParkingResponse.getErrorDialogMsg(), -1);
    }

    @Override
    public final void onSuccess(BaseParkingResponse<String> baseParkingResponse) {
        ParkingPaidActivity parkingPaidActivity = this.activity;
        // A null response returns here, before the progress dialog is dismissed or any alert is
        // shown.
        if (parkingPaidActivity.isFinishing() || baseParkingResponse == null) {
            return;
        }
        Object[] args = new Object[0];
        AppLogger.INSTANCE.logDebug(baseParkingResponse.getData(), args);
        int requestCode = ParkingPaidActivity.REQUEST_CODE;
        DialogFragment progressDialog = parkingPaidActivity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        parkingPaidActivity.showAlertDialog("", parkingPaidActivity.getString(StringIds.parking_send_invoice_to_email_success_dialog), -1);
    }

    /**
     * The Retrofit instance goes to the ParkingResponseCallback superclass.
     */
    public ParkingPaymentCallback2(ParkingPaidActivity parkingPaidActivity, Retrofit retrofit) {
        super(retrofit);
        this.activity = parkingPaidActivity;
    }
}
