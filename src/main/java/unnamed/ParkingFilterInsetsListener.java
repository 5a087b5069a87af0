/*
 * Applies window insets to the parking filter screen each time they are dispatched.
 * onApplyWindowInsets sizes the status bar scrim to the top system bar inset and hides it when
 * that inset is zero, resets the app bar to its stored top padding or pads the root by the top
 * inset when there is no app bar, and pads the refresh layout's bottom by the keyboard or, with no
 * keyboard, the system bars. The insets are returned unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;

/**
 * The invoice filter screen's insets: the status bar scrim takes the top inset, the app bar and
 * the list keep their own top padding, and the list is padded by the keyboard or system bar at
 * the bottom (as AppBarInsetsListener does for the history screen).
 */
public final class ParkingFilterInsetsListener implements OnApplyWindowInsetsListener {
    public final ParkingFilterActivity activity;
    public final View statusBarScrim;
    public final AppBarLayout appBarLayout;
    /**
     * Assigned as-is on every pass rather than added to the inset, so repeated inset passes never
     * stack extra padding.
     */
    public final int appBarPaddingTop;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final int swipePaddingTop;

    public ParkingFilterInsetsListener(ParkingFilterActivity activity, View statusBarScrim, AppBarLayout appBarLayout,
                                       int appBarPaddingTop, SwipeRefreshLayout swipeRefreshLayout, int swipePaddingTop) {
        this.activity = activity;
        this.statusBarScrim = statusBarScrim;
        this.appBarLayout = appBarLayout;
        this.appBarPaddingTop = appBarPaddingTop;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipePaddingTop = swipePaddingTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The keyboard inset wins while it is shown: with a 900 px keyboard over a 48 px
        // navigation bar, bottom is 900; with the keyboard hidden, the ime bottom is 0 and bottom
        // falls back to 48.
        int bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        if (bottom <= 0) {
            bottom = systemBars.bottom;
        }
        if (statusBarScrim != null) {
            ViewGroup.LayoutParams params = statusBarScrim.getLayoutParams();
            // A scrim without layout params keeps its current height; its visibility below still
            // follows the top inset.
            if (params != null) {
                params.height = systemBars.top;
                statusBarScrim.setLayoutParams(params);
            }
            // GONE rather than INVISIBLE when there is no top inset, so the scrim takes no space
            // in the layout.
            statusBarScrim.setVisibility(systemBars.top > 0 ? View.VISIBLE : View.GONE);
        }
        if (appBarLayout != null) {
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), appBarPaddingTop, appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
        } else {
            root.setPadding(root.getPaddingLeft(), systemBars.top, root.getPaddingRight(), root.getPaddingBottom());
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setPadding(swipeRefreshLayout.getPaddingLeft(), swipePaddingTop, swipeRefreshLayout.getPaddingRight(), bottom);
        }
        return insets;
    }
}
