package unnamed;

import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

/**
 * Starts the 3-D Secure SDK for a pass payment off the main thread; the fragment's SdkInitCallback
 * goes on when it is ready. Kind 0 is the only one.
 */
public final class PassPurchaseRunnable implements Runnable {
    public final int kind;
    public final PassBuySummaryFragment fragment;

    public PassPurchaseRunnable(int kind, PassBuySummaryFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ThreeDSUtils.init3dsSdk(fragment.context, fragment.sdkInitCallback);
    }
}
