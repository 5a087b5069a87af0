package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CONNECTIVITY_CHANGE, for the whole process (registered at the start) or for one screen
 * (which sets activity), and logs whether the device is online.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean online = DeviceStateUtils.isOnline(context);
        AppLogger.logger.debug("Connectivity changed, online: %b, screen: %s", online, activity);
    }
}
