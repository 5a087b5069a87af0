/*
 * Applies window insets to a parking-history screen's views each time the listener is called. The
 * status-bar view is tinted and sized to the top of the insets read as systemBarInsets. The app
 * bar or, failing that, the root view gets the top spacing. The content view then gets a fixed top
 * padding and a bottom padding taken from the IME insets or, when those are zero, from the
 * system-bar insets. The incoming insets are returned just as they came in.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;

public final class AppBarInsetsListener implements OnApplyWindowInsetsListener {
    public final ParkingHistoryActivity activity;
    public final View statusBarView;
    public final AppBarLayout appBarLayout;
    public final int appBarTopPadding;
    public final int contentTopPadding;

    public AppBarInsetsListener(ParkingHistoryActivity activity, View statusBarView, AppBarLayout appBarLayout, int appBarTopPadding, int contentTopPadding) {
        this.activity = activity;
        this.statusBarView = statusBarView;
        this.appBarLayout = appBarLayout;
        this.appBarTopPadding = appBarTopPadding;
        this.contentTopPadding = contentTopPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat windowInsets) {
        int defaultPage = ParkingHistoryActivity.defaultPage;
        WindowInsetsCompat impl = windowInsets;
        Insets systemBarInsets = impl.getInsets(7);
        Insets imeInsets = impl.getInsets(8);
        // The status-bar view is optional. When present, its height follows the top inset, though
        // only if it has layout params, and it is set to GONE when that inset is 0 so it takes no
        // space.
        if (this.statusBarView != null) {
            this.statusBarView.setBackgroundColor(ContextCompat.getColor(this.activity, ColorResources.status_bar_scrim));
            ViewGroup.LayoutParams layoutParams = this.statusBarView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = systemBarInsets.top;
                this.statusBarView.setLayoutParams(layoutParams);
            }
            this.statusBarView.setVisibility(systemBarInsets.top > 0 ? View.VISIBLE : View.GONE);
        }
        // With an app bar, its top padding is the fixed appBarTopPadding given at construction,
        // not the inset. Only without an app bar does the root's top padding follow the inset.
        if (this.appBarLayout != null) {
            this.appBarLayout.setPadding(this.appBarLayout.getPaddingLeft(), this.appBarTopPadding, this.appBarLayout.getPaddingRight(), this.appBarLayout.getPaddingBottom());
        } else {
            root.setPadding(root.getPaddingLeft(), systemBarInsets.top, root.getPaddingRight(), root.getPaddingBottom());
        }
        // Bottom padding prefers the IME inset: with the keyboard shown at 800 px that value wins,
        // and with it hidden (0) the system-bar bottom, say 48, is used instead.
        int systemBottom = imeInsets.bottom;

        if (systemBottom <= 0) {
            systemBottom = systemBarInsets.bottom;
        }
        View view = this.activity.binding.contentView;
        // If the binding has no content view, no content padding is applied at all.
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), this.contentTopPadding, this.activity.binding.contentView.getPaddingRight(), systemBottom);
        }
        return windowInsets;
    }
}
