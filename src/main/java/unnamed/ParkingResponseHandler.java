/*
 * Callback for parking API replies that serves one of two screens, picked by kind. onResult shows
 * an error when its flag is false, and onSuccess handles returned data; both do nothing once the
 * activity is finishing. For the history screen, errors are logged and shown in an alert, and
 * success starts a receipt download from the returned link. For the QR scanner screen, success
 * starts a lookup of the scanned parking object, and any failure resumes scanning and shows an
 * alert.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingExportInvoicesResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingQrCode;

import retrofit2.Retrofit;

public final class ParkingResponseHandler extends ParkingResponseCallback {
    /**
     * 0 casts target to ParkingHistoryActivity and every other value casts it to
     * ParkingQRScannerActivity, so a kind that does not match the activity fails with
     * ClassCastException on the first callback.
     */
    public final int kind;
    public final BaseActivity target;

    public ParkingResponseHandler(BaseActivity baseActivity, Retrofit retrofit, int i) {
        super(retrofit);
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onResult(BaseParkingResponse baseParkingResponse, boolean z) {
        int i = this.kind;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                ParkingHistoryActivity parkingHistoryActivity = (ParkingHistoryActivity) baseActivity;
                // Only a false flag on a live activity shows the error; a true flag does nothing
                // here.
                if (!parkingHistoryActivity.isFinishing() && !z) {
                    parkingHistoryActivity.dismissDialog();
                    Object[] objArr = new Object[0];
                    // The same error text is logged with no format arguments and then shown in the
                    // dialog.
                    AppLogger.instance.log(baseParkingResponse.getErrorDialogMsg(), objArr);
                    parkingHistoryActivity.showAlertDialog(parkingHistoryActivity.getString(StringRes.dialog_error), baseParkingResponse.getErrorDialogMsg(), -1);
                    return;
                }
                return;
            default:
                ParkingQRScannerActivity parkingQRScannerActivity = (ParkingQRScannerActivity) baseActivity;
                if (!parkingQRScannerActivity.isFinishing() && !z) {
                    androidx.fragment.app.DialogFragment dialogFragment = parkingQRScannerActivity.progressDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    // The barcode view is resumed before the alert so scanning continues after the
                    // failure.
                    parkingQRScannerActivity.binding.barcodeView.resume();
                    parkingQRScannerActivity.showAlertDialog(parkingQRScannerActivity.getString(StringRes.dialog_error), baseParkingResponse.getErrorDialogMsg(), -1);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(BaseParkingResponse baseParkingResponse) {
        int i = this.kind;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                ParkingHistoryActivity parkingHistoryActivity = (ParkingHistoryActivity) baseActivity;
                // A null response is ignored; a non-null one must carry
                // ParkingExportInvoicesResponse data, whose download link goes to downloadReceipt.
                if (!parkingHistoryActivity.isFinishing() && baseParkingResponse != null) {
                    parkingHistoryActivity.dismissDialog();
                    parkingHistoryActivity.downloadReceipt(((ParkingExportInvoicesResponse) baseParkingResponse.getData()).getDownloadLinkUrl());
                    return;
                }
                return;
            default:
                ParkingQRScannerActivity parkingQRScannerActivity = (ParkingQRScannerActivity) baseActivity;
                if (!parkingQRScannerActivity.isFinishing()) {
                    // The progress dialog is closed first whatever the outcome;
                    // dismissAllowingStateLoss does not throw if the activity state has already
                    // been saved.
                    androidx.fragment.app.DialogFragment dialogFragment = parkingQRScannerActivity.progressDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    // Success needs a non-null response, non-null data and a non-empty parking
                    // object id; otherwise the generic unknown-error alert is shown.
                    if (baseParkingResponse != null && baseParkingResponse.getData() != null && !TextUtils.isEmpty(((ParkingQrCode) baseParkingResponse.getData()).getParkingObjectId())) {
                        String parkingObjectId = ((ParkingQrCode) baseParkingResponse.getData()).getParkingObjectId();
                        // Any earlier lookup is cancelled without interrupting its thread, so
                        // lookupTask only tracks the lookup for the latest scan.
                        AsyncTask asyncTask = parkingQRScannerActivity.lookupTask;
                        if (asyncTask != null) {
                            asyncTask.cancel(false);
                        }
                        // ParkingLookupTask is an inner class, so it is created on this activity
                        // instance and keeps a reference to it.
                        parkingQRScannerActivity.lookupTask = parkingQRScannerActivity.new ParkingLookupTask();
                        parkingQRScannerActivity.lookupTask.execute(new String[]{parkingObjectId});
                        return;
                    }
                    // Scanning resumes so another code can be read after the unknown-error alert.
                    parkingQRScannerActivity.binding.barcodeView.resume();
                    parkingQRScannerActivity.showAlertDialog(parkingQRScannerActivity.getString(StringRes.dialog_error), parkingQRScannerActivity.getString(StringRes.err_unknown_error), -1);
                    return;
                }
                return;
        }
    }
}
