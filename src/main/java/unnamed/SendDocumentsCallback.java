package unnamed;

import java.util.ArrayList;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import retrofit2.Retrofit;

/**
 * Answer to sending parking accounting documents to an e-mail address: the progress dialog gives
 * way to the server's answer (where the documents went), or to its message on a failure.
 */
public final class SendDocumentsCallback extends ParkingResponseCallback<BaseParkingResponse<String>> {
    public final BaseActivity activity;

    public SendDocumentsCallback(BaseActivity activity, Retrofit retrofit) {
        super(retrofit);
        this.activity = activity;
    }

    /**
     * Sends the documents of the given parking requests to email, as the parking history does for
     * its checked rows.
     */
    public static void send(BaseActivity activity, String email, ArrayList<String> requestIds) {
        DialogFragmentHolder.showProgressDialog(activity.getSupportFragmentManager(), null, "SendDocuments.dialogProgress", "SendDocuments.dialogProgress",
                activity.getString(StringRes.parking_invoice_mail_progress_dialog), false);
        Retrofit retrofit = ParkingApi.getRetrofitWithToken(activity, false);
        retrofit.create(ParkingApi.ParkingSessionApi.class).sendAccountingDocuments(RequestJsonFactory.buildRequestIdsBody(email, requestIds))
                .enqueue(new SendDocumentsCallback(activity, retrofit));
    }

    @Override
    public void onSuccess(BaseParkingResponse<String> result) {
        activity.showAlertDialog(activity.getString(StringRes.dialog_success), result.getData(), -1);
    }

    @Override
    public void onResult(BaseParkingResponse<String> result, boolean cancelled) {
        activity.dismissDialogFragments();
        if (!cancelled && result != null) {
            activity.showErrorMessage(result.getMessage());
        }
    }
}
