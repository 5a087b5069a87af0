/*
 * Handles the reply to an invoice export started from the paid parking screen. Each outcome first
 * returns early if the activity is finishing and otherwise dismisses its progress dialog; success
 * passes the document's download link to startPurchase, and a failure that was not cancelled shows
 * the response's error message under the error title.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingExportInvoicesResponse;
import retrofit2.Retrofit;

/**
 * The paid parking's document export: the progress dialog goes away and the exported document is
 * downloaded (startPurchase); a failure shows the server's message.
 */
public final class ParkingPaidInvoiceExportCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingExportInvoicesResponse>> {
    public final ParkingPaidActivity activity;

    public ParkingPaidInvoiceExportCallback(ParkingPaidActivity activity, Retrofit retrofit) {
        super(retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseParkingResponse<ParkingExportInvoicesResponse> response) {
        // A finishing activity is left alone, so none of its dialogs are touched while it closes.
        if (activity.isFinishing()) return;
        if (activity.progressDialog != null) activity.progressDialog.dismissAllowingStateLoss();
        if (response != null && response.getData() != null) {
            activity.startPurchase(response.getData().getDownloadLinkUrl());
        }
    }

    @Override
    public void onResult(BaseParkingResponse<ParkingExportInvoicesResponse> response, boolean cancelled) {
        if (activity.isFinishing()) return;
        if (activity.progressDialog != null) activity.progressDialog.dismissAllowingStateLoss();
        // A cancelled call, or one without a response object, only closes the progress dialog and
        // shows no error.
        if (!cancelled && response != null) {
            activity.showAlertDialog(activity.getString(StringRes.dialog_error), response.getErrorDialogMsg(), -1);
        }
    }
}
