/*
 * Pending request that completes with the "data" sub-bundle of a reply and is never retried.
 */
package unnamed;

import android.os.Bundle;

public final class DataBundleTask extends PendingRequest {
    @Override
    public final void handleBundle(Bundle bundle) {
        Bundle data = bundle.getBundle("data");
        if(data == null) {
            // A reply without "data" completes with the shared empty bundle rather than null.
            data = Bundle.EMPTY;
        }
        this.complete(data);
    }

    @Override
    public final boolean shouldRetry() {
        return false;
    }

    public DataBundleTask(int i, int i1, Bundle bundle) {
        super(i, i1, bundle);
    }
}
