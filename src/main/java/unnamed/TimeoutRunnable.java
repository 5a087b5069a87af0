package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;

/**
 * Fires when a parking payment stays in progress for too long: the polling stops and the payment
 * counts as failed.
 */
public final class TimeoutRunnable implements Runnable {
    public final ParkingPurchaseActivity activity;

    public TimeoutRunnable(ParkingPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.timeoutHandler = null;
        activity.cancelDelayedCheck();
        activity.closeThreeDsTransaction();
        activity.pendingPayment = null;
        activity.lastPaymentRequest = null;
        activity.showPaymentFailed();
    }
}
