/*
 * Routes the outcome of a parking tower payment request to the purchase activity. On success it
 * passes the payment, and on error it passes null. Either call happens only while the activity
 * still has a context.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerPayment;

public final class ParkingTowerPurchaseCallback extends ApiResponseCallback {

    public final ParkingTowerPurchaseActivity activity;

    public ParkingTowerPurchaseCallback(ParkingTowerPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        ParkingTowerPayment payment = (ParkingTowerPayment) o;
        final ParkingTowerPurchaseActivity purchaseActivity = activity;

        if (purchaseActivity.context != null) {
            purchaseActivity.handlePaymentResponse(payment);
        }
    }

    @Override
    public final void onError(ApiError error, boolean repeating) {
        final ParkingTowerPurchaseActivity purchaseActivity = activity;

        // Repeating errors are skipped, so handlePaymentResponse(null) runs only for a
        // non-repeating error.
        if (purchaseActivity.context != null && !repeating) {
            purchaseActivity.handlePaymentResponse(null);
        }
    }
}
