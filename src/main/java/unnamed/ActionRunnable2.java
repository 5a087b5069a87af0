/*
 * Runnable that chooses its action by kind: kind 0 casts target to Activity and passes it to
 * ActivityActions.perform, and any other kind casts target to DeferredTask and passes it to
 * DeferredTask.execute.
 */
package unnamed;

import android.app.Activity;

public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityActions.perform((Activity) target);
                break;
            default:
                DeferredTask.execute((DeferredTask) target);
        }
    }
}
