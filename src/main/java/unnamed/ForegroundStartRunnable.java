/*
 * Moves a work-manager foreground service into the foreground with the given notification id and
 * notification when run.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStartRunnable implements Runnable {
    public final SystemForegroundService service;
    public final Notification notification;
    /**
     * Foreground service type flags, used only on API 29 and above.
     */
    public final int serviceType;
    public final int notificationId;

    public ForegroundStartRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int serviceType) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
        this.serviceType = serviceType;
    }

    @Override
    public final void run() {
        Notification notification = this.notification;
        int i = this.notificationId;
        Service service = this.service;
        int sdkInt = Build.VERSION.SDK_INT;
        // The startForeground overload that takes a foreground service type exists from API 29;
        // older devices use the two-argument form, where serviceType is ignored.
        if (sdkInt >= 29) {
            service.startForeground(i, notification, this.serviceType);
        }
        else {
            service.startForeground(i, notification);
        }
    }
}
