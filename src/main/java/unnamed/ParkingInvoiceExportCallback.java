/*
 * Handles the response to an invoice export for a ParkingSessionDetailActivity. Both outcomes
 * first dismiss the activity's invoiceDialog if one is shown. A failure logs the response's error
 * message and shows it in an alert under the generic error title. A success passes the download
 * link URL to requestDownloadPermission. Neither does anything once the activity is finishing.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingExportInvoicesResponse;

import retrofit2.Retrofit;

public final class ParkingInvoiceExportCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingExportInvoicesResponse>> {
    public final ParkingSessionDetailActivity activity;

    public ParkingInvoiceExportCallback(ParkingSessionDetailActivity parkingSessionDetailActivity, Retrofit retrofit) {
        super(retrofit);
        this.activity = parkingSessionDetailActivity;
    }

    @Override
    public final void onResult(BaseParkingResponse<ParkingExportInvoicesResponse> baseParkingResponse, boolean handled) {
        ParkingSessionDetailActivity parkingSessionDetailActivity = this.activity;
        // Nothing is done once the activity is finishing or when handled is true (a cancelled call
        // brings no response).
        if (parkingSessionDetailActivity.isFinishing() || handled) {
            return;
        }
        int defaultState = ParkingSessionDetailActivity.DEFAULT_FLAG;
        androidx.fragment.app.DialogFragment dialogFragment = parkingSessionDetailActivity.invoiceDialog;
        if (dialogFragment != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after the activity's state is saved.
            dialogFragment.dismissAllowingStateLoss();
        }
        String errorDialogMsg = baseParkingResponse.getErrorDialogMsg();
        Object[] args = new Object[0];
        // The message is logged with an empty argument array, then read again for the dialog text.
        AppLogger.INSTANCE.error(errorDialogMsg, args);
        parkingSessionDetailActivity.showAlertDialog(parkingSessionDetailActivity.getString(StringRes.dialog_error), baseParkingResponse.getErrorDialogMsg(), -1);
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ParkingExportInvoicesResponse> baseParkingResponse) {
        ParkingSessionDetailActivity parkingSessionDetailActivity = this.activity;
        // A null response is ignored, just as a finishing activity is.
        if (parkingSessionDetailActivity.isFinishing() || baseParkingResponse == null) {
            return;
        }
        int defaultState = ParkingSessionDetailActivity.DEFAULT_FLAG;
        androidx.fragment.app.DialogFragment dialogFragment = parkingSessionDetailActivity.invoiceDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        // Only the download link URL of the response data is used.
        parkingSessionDetailActivity.requestDownloadPermission(baseParkingResponse.getData().getDownloadLinkUrl());
    }
}
