/*
 * Relays 3-D Secure SDK initialization to the fragment: onError reuses onCompleted, so both post
 * the same InitCompletedRunnable to the activity's UI thread.
 */
package unnamed;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

public final class SdkInitCallback implements ThreeDS2Service.InitializationCallback {

    public final PassBuySummaryFragment fragment;

    public SdkInitCallback(PassBuySummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.activity.runOnUiThread(new InitCompletedRunnable(1, this));
    }

    @Override
    public void onError(Throwable throwable) {
        onCompleted();
    }
}
