package cz.pelvedex.praguepublictransport.activities.parking;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

import unnamed.DispatchRunnable3;

/**
 * Callback for the 3DS SDK initialization. Both completion and error continue on the UI thread.
 */
public final class ThreeDsInitCallback implements ThreeDS2Service.InitializationCallback {

    public final ParkingPurchaseActivity activity;

    public ThreeDsInitCallback(ParkingPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(new DispatchRunnable3(1, this));
    }

    @Override
    public void onError(Throwable e) {
        // Initialization errors continue exactly like success, so the purchase flow goes on on the
        // UI thread either way.
        onCompleted();
    }

}
