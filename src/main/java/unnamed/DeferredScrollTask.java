/*
 * Runs deferred UI work chosen by kind: kind 0 scrolls the login screen to its first input field,
 * and any other kind refreshes the connections results adapter.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;

public final class DeferredScrollTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredScrollTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) target;
                int code = LoginActivity.DEFAULT_CODE;
                // Scrolls smoothly, keeping x at 0 and moving y to the field's top edge as
                // reported by getTop.
                loginActivity.binding.scrollView.smoothScrollTo(0, loginActivity.binding.firstEditText.getTop());
                return;
            default:
                ((ConnectionsResultsFragment) target).adapter.update();
        }
    }
}
