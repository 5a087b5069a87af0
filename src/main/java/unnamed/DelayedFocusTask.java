/*
 * Runnable that, for kind 0, focuses a view and posts a DeferredUiAction on it, and for any other
 * kind calls FirebaseMessaging.j() when f.b() returns true.
 */
package unnamed;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

public final class DelayedFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedFocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View searchInput = (View) target;
                searchInput.requestFocus();
                // Posting defers the action to a later pass of the view's message queue, after
                // this focus request.
                searchInput.post(new DeferredUiAction(searchInput, 1));
                break;

            default:
                FirebaseMessaging msgService = (FirebaseMessaging) target;
                if (msgService.f.b()) {
                    msgService.j();
                }
                break;
        }
    }
}
