package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

/**
 * Runs the action chosen by kind: any value starts the 3DS SDK for a parking purchase. target must
 * have the type that kind expects, or the cast throws.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ParkingPurchaseActivity activity = (ParkingPurchaseActivity) this.target;
                int code = ParkingPurchaseActivity.DEFAULT_CODE;
                ThreeDSUtils.init3dsSdk(activity.self, activity.threeDsCallback);
        }
    }
}
