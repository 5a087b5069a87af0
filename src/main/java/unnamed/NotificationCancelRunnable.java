/*
 * Wraps the cancelling of one notification id through the service's notification manager as a
 * Runnable, so the cancel can run wherever a task object is expected.
 */
package unnamed;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationCancelRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public NotificationCancelRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        this.service.mNotificationManager.cancel(this.notificationId);
    }
}
