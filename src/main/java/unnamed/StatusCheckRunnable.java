/*
 * Carries one payment status request to ParkingPurchaseActivity.fetchPaymentInfo, so the request
 * can be posted or delayed as a Runnable.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;

/**
 * The delayed payment status poll of the parking purchase.
 */
public final class StatusCheckRunnable implements Runnable {
    public final ParkingPurchaseActivity activity;
    public final String parentRequestId;
    public final String requestId;
    public final boolean isRetry;
    public final boolean isSessionQuery;

    public StatusCheckRunnable(ParkingPurchaseActivity activity, String parentRequestId, String requestId, boolean isRetry, boolean isSessionQuery) {
        this.activity = activity;
        this.parentRequestId = parentRequestId;
        this.requestId = requestId;
        this.isRetry = isRetry;
        this.isSessionQuery = isSessionQuery;
    }

    @Override
    public final void run() {
        // All four values are final and fixed when the runnable is made. They are passed
        // unchanged, in the activity method's parameter order.
        activity.fetchPaymentInfo(parentRequestId, requestId, isRetry, isSessionQuery);
    }
}
