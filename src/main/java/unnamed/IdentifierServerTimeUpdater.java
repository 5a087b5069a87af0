/*
 * Repeating task that shows server time in a fragment's scrolling text. Each run needs the
 * fragment to be added and ServerClock to be set up. It writes the current Prague time as H:mm:ss
 * and colors the text by whether the clock is synced. On seconds 0 and 30 it asks the fragment to
 * refresh. It then posts the fragment's colorCycleTask again after one second.
 */
package unnamed;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public final class IdentifierServerTimeUpdater implements Runnable {
    public final IdentifierInspectionFragment fragment;
    public final int syncedColor;
    public final int unsyncedColor;

    public IdentifierServerTimeUpdater(IdentifierInspectionFragment fragment, int syncedColor, int unsyncedColor) {
        this.fragment = fragment;
        this.syncedColor = syncedColor;
        this.unsyncedColor = unsyncedColor;
    }

    @Override
    public final void run() {
        int zero = IdentifierInspectionFragment.ZERO;
        IdentifierInspectionFragment fragment = this.fragment;
        // A fragment that is not added ends the cycle without logging, since nothing is posted
        // again.
        if (fragment.isAdded()) {
            ServerClock serverTime = ServerClock.instance;
            // Without a ServerClock instance an error is logged and no repost happens, so updates
            // stop until the task is posted again.
            if (serverTime != null) {
                Date date = serverTime.serverDate();
                LocalDateTime dateTime = new LocalDateTime(date.getTime(), DateTimeZone.forID("Europe/Prague"));
                long seconds = dateTime.getSecondOfMinute();
                fragment.binding.scrollingText.setText(dateTime.toString("H:mm:ss"));
                // The instance is read again here; if it is now null, the run logs and returns
                // after the text was already set, without reposting.
                ServerClock current = ServerClock.instance;
                if (current == null) {
                    Logger.error("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                int color;
                if (current.synced) {
                    color = this.syncedColor;
                } else {
                    color = this.unsyncedColor;
                }
                // The color is set only when it differs, so repeated ticks with the same sync
                // state leave the view untouched.
                if (fragment.binding.scrollingText.getCurrentTextColor() != color) {
                    fragment.binding.scrollingText.setTextColor(color);
                }
                // For example, 12:00:30 gives seconds 30 and triggers onVisibleRefresh, while
                // 12:00:31 does not.
                if (seconds % 30L == 0L) {
                    fragment.onVisibleRefresh();
                }
                // The task reposted is the fragment's colorCycleTask, not necessarily this
                // instance; when that field is null the cycle stops.
                IdentifierServerTimeUpdater task = fragment.colorCycleTask;
                if (task != null) {
                    fragment.handler.postDelayed(task, 1000L);
                    return;
                }
                return;
            }
            Logger.error("ServerTime not initialized. Call init(context) first.");
        }
    }
}
