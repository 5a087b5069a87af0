/*
 * Defers a state restore: when executed, it hands its Bundle to the owner registry's delegate, and
 * it reports priority 1.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRestoreAction implements Callback2 {
    public final CallbackRegistry owner;
    public final Bundle bundle;

    public BundleRestoreAction(CallbackRegistry owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override // unnamed.Callback2
    public final void execute() {
        owner.delegate.restoreState(bundle);
    }

    @Override // unnamed.Callback2
    public final int getPriority() {
        return 1;
    }
}
