package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

/**
 * The map sheet's line telling how old the shown live data is.
 */
public final class RefreshTimeViews {

    /**
     * A null time hides the line. Otherwise it shows the age of the data ("(updated 15 s ago)")
     * and returns the delay after which the text changes: a second while the age is under a
     * minute, a minute after that.
     */
    public static long update(Context context, TextView view, Date time) {
        if (time == null) {
            view.setVisibility(View.GONE);
            return 0L;
        }
        long seconds = Math.max(0L, (ServerClock.getInstance().now().getTime() - time.getTime()) / 1000L);
        String age = seconds < 60 ? context.getString(R.string.product_seconds_remaining, String.valueOf(seconds))
                : TimeFormatter.formatDurationMinutes(context, seconds);
        view.setText(context.getString(R.string.parking_tower_data_update_ago, age).trim());
        view.setVisibility(View.VISIBLE);
        return seconds < 60 ? 1000L : 60000L;
    }
}
