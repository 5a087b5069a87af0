/*
 * onSuccess hands the loaded session and requestId to the activity's status check, or shows the
 * payment as failed when the response has no data; onResult shows the failure and forgets the
 * pending payment.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import retrofit2.Retrofit;

/**
 * The paid session loaded after a completed payment: its status (or its child's with requestId)
 * decides whether it is saved.
 */
public final class SessionLoadCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingSession>> {
    public final ParkingPurchaseActivity activity;
    public final String requestId;

    public SessionLoadCallback(ParkingPurchaseActivity activity, String requestId, Retrofit retrofit) {
        super(retrofit);
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ParkingSession> result) {
        // Nothing is shown on an activity that is already closing; onResult keeps the same rule.
        if (activity.isFinishing()) {
            return;
        }
        if (result == null || result.getData() == null) {
            activity.showPaymentFailed();
            return;
        }
        activity.checkSessionPaymentStatus(result.getData(), requestId);
    }

    @Override
    public final void onResult(BaseParkingResponse<ParkingSession> result, boolean cancelled) {
        // A cancelled call shows nothing; otherwise pendingPayment is cleared before the failure
        // is shown.
        if (!cancelled && !activity.isFinishing()) {
            activity.pendingPayment = null;
            activity.showPaymentFailed();
        }
    }
}
