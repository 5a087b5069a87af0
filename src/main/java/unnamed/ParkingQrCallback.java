/*
 * Handles the result of a parking QR request for a map fragment. Both callbacks act only while the
 * fragment is visible, and both first dismiss any open sheet dialog. On success with a non-empty
 * parking object id, any previous parking task is cancelled and a new load task for that id starts
 * on the thread-pool executor. A response without an id shows a generic error dialog. onResult
 * shows the response's own error message, but only when withException is false.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingQrCode;

import retrofit2.Retrofit;

public final class ParkingQrCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingQrCode>> {
    public final MapFragment fragment;

    public ParkingQrCallback(MapFragment fragment, Retrofit retrofit) {
        super(retrofit);
        this.fragment = fragment;
    }

    @Override
    public final void onResult(BaseParkingResponse<ParkingQrCode> pr, boolean withException) {
        if (this.fragment.isVisible() && !withException) {
            DialogFragment sheetDialog = this.fragment.sheetFragment;
            if (sheetDialog != null) {
                sheetDialog.dismissAllowingStateLoss();
            }
            this.fragment.mapHost.showAlertDialog(this.fragment.getString(StringRes.dialog_error), pr.getErrorDialogMsg(), -1);
        }
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ParkingQrCode> parkingObject) {
        if (this.fragment.isVisible()) {
            MapFragment mapFragment = this.fragment;
            DialogFragment sheetDialog = mapFragment.sheetFragment;
            if (sheetDialog != null) {
                sheetDialog.dismissAllowingStateLoss();
            }
            if (parkingObject != null && parkingObject.getData() != null && !TextUtils.isEmpty(parkingObject.getData().getParkingObjectId())) {
                String parkingId = parkingObject.getData().getParkingObjectId();
                AsyncTask parkingTask = this.fragment.parkingTask;
                if (parkingTask != null) {
                    // cancel(false) does not interrupt a task that is already running; the field
                    // is replaced right after, so only the new task is tracked.
                    parkingTask.cancel(false);
                }
                MapFragment mapFragment2 = this.fragment;
                mapFragment2.parkingTask = mapFragment2.new LoadParkingObjectTask();
                this.fragment.parkingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parkingId);
                return;
            }
            this.fragment.mapHost.showAlertDialog(this.fragment.getString(StringRes.dialog_error), this.fragment.getString(StringRes.err_unknown_error), -1);
        }
    }
}
