/*
 * On each bus event, calls j() on the held FirebaseMessaging.a's enclosing FirebaseMessaging, but
 * only when b() returns true.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class SyncListener implements EventCallback {
    public final FirebaseMessaging.a messagingConfig;

    public SyncListener(FirebaseMessaging.a config) {
        messagingConfig = config;
    }

    @Override
    public final void onEvent(BusEvent event) {
        if (messagingConfig.b()) {
            messagingConfig.this$0.j();
        }
    }
}
