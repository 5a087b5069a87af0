/*
 * Updates a connection status banner each time an observed Boolean value changes. A false value
 * shows the banner with the no-connection colour, icon and text, clears the activity's pending
 * handler callbacks and clears the shared connectedBannerShown flag in AppState. A true value,
 * while the banner is visible, switches it to the connected look and either hides it at once or
 * schedules a hide after 3000 ms, depending on that flag. The flag is what makes the connected
 * banner appear only once for each loss of connection.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ConnectionBannerObserver implements Observer<Object> {

    public final BaseActivity activity;
    public final RelativeLayout bannerLayout;
    public final LinearLayout bannerContainer;
    public final ImageView bannerIcon;
    public final TextView bannerText;

    public ConnectionBannerObserver(BaseActivity activity, RelativeLayout bannerLayout, LinearLayout bannerView, ImageView bannerIcon, TextView bannerText) {
        this.activity = activity;
        this.bannerLayout = bannerLayout;
        this.bannerContainer = bannerView;
        this.bannerIcon = bannerIcon;
        this.bannerText = bannerText;
    }

    @Override
    public final void onChanged(Object state) {
        // The observed value is cast to Boolean and unboxed, so the source must emit Boolean
        // values.
        Boolean value = (Boolean) state;
        boolean connected = value;
        // Clickability follows the raw value and is set before the finishing and null checks, so
        // it changes even when the banner itself is left alone.
        this.bannerLayout.setClickable(connected);
        AppLogger.tree.debug("updateConnectionBanner: %b", value);
        BaseActivity activity = this.activity;
        // Nothing else is touched once the activity is finishing, or if any of the three banner
        // views was not supplied.
        if (!activity.isFinishing() && bannerContainer != null && bannerIcon != null && bannerText != null) {
            if (connected) {
                // A true value with the banner already hidden changes nothing, so repeated
                // connected values keep it hidden.
                if (this.bannerContainer.getVisibility() == View.VISIBLE) {
                    bannerContainer.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.colorAppGreenNew));
                    bannerIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.ic_connected));
                    bannerText.setText(activity.getString(StringRes.banner_connected));
                    Handler handler = activity.handler;
                    // The activity's handler is created lazily and stored on the activity, so
                    // later calls and the disconnected branch share the same one.
                    if (handler == null) {
                        handler = new Handler();
                        activity.handler = handler;
                    }
                    // Removing every pending callback and message drops an earlier hide task, so
                    // two overlapping hide timers never run.
                    handler.removeCallbacksAndMessages(null);
                    AppState searchState = AppState.instance;
                    // If the connected banner was already shown once since the last disconnect, it
                    // is hidden straight away instead of being shown again.
                    if (searchState.connectedBannerShown) {
                        bannerContainer.setVisibility(View.GONE);
                    } else {
                        searchState = AppState.instance;
                        searchState.connectedBannerShown = true;
                        // First connected value after a disconnect: the flag is set so the next
                        // one hides at once, and the banner is hidden after 3000 ms.
                        activity.handler.postDelayed((Runnable) (new BannerHideTask(0, activity, bannerContainer)), 3000L);
                    }
                }
            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.blue_light));
                bannerIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.ic_no_connection));
                bannerText.setText(activity.getString(StringRes.banner_no_connection));
                Handler handler = activity.handler;
                // Here the handler may still be null, because it is only created in the connected
                // branch; if it exists, a pending hide task is dropped so it cannot hide this
                // banner.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                AppState searchState = AppState.instance;
                // Clearing the flag lets the next connected value show the green banner for its
                // 3000 ms.
                searchState.connectedBannerShown = false;
            }
        }

    }
}
