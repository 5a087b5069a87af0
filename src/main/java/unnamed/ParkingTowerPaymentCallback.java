/*
 * Relays a parking-tower payment API result to the purchase activity. Success passes the payment
 * and a failure passes null, and both are dropped once the activity's context is null.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerPayment;

public final class ParkingTowerPaymentCallback extends ApiCallback {
    public final ParkingTowerPurchaseActivity activity;

    public ParkingTowerPaymentCallback(ParkingTowerPurchaseActivity parkingTowerPurchaseActivity) {
        this.activity = parkingTowerPurchaseActivity;
    }

    @Override // unnamed.ApiCallback
    public final void onError(ApiError apiError, boolean z) {
        ParkingTowerPurchaseActivity parkingTowerPurchaseActivity = this.activity;
        // A true flag suppresses error handling entirely; otherwise handlePaymentResponse(null) is
        // how the activity learns of the failure.
        if (parkingTowerPurchaseActivity.context == null || z) {
            return;
        }
        parkingTowerPurchaseActivity.handlePaymentResponse(null);
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Object o) {
        ParkingTowerPayment parkingTowerPayment = (ParkingTowerPayment) o;
        ParkingTowerPurchaseActivity parkingTowerPurchaseActivity = this.activity;
        // This check stops a response that arrives after the activity lost its context from
        // reaching it.
        if (parkingTowerPurchaseActivity.context != null) {
            parkingTowerPurchaseActivity.handlePaymentResponse(parkingTowerPayment);
        }
    }
}
