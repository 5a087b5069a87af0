/*
 * Receiver for the system broadcast sent each minute, calling onTick once on registration and
 * again on every tick while registered. The registered flag makes register and unregister safe to
 * call repeatedly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class TimeTickReceiver extends BroadcastReceiver {
    public static final IntentFilter TIME_TICK_FILTER = new IntentFilter("android.intent.action.TIME_TICK");
    public boolean registered = false;

    public abstract void onTick();

    public final void register(Context context) {
        if (!this.registered) {
            context.registerReceiver(this, TIME_TICK_FILTER);
            this.registered = true;
            // An immediate tick lets subscribers update now instead of waiting up to a minute for
            // the first broadcast.
            this.onTick();
        }
    }

    public final void unregister(Context context) {
        // Guarded because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        if (this.registered) {
            context.unregisterReceiver(this);
            this.registered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast already on its way when unregister runs is ignored.
        if (this.registered) {
            this.onTick();
        }
    }
}
