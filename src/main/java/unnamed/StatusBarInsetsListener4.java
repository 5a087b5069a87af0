/*
 * Applies window insets on the password change screen. The app bar clears the status bar, either
 * through a scrim view sized to it or through top padding, and the given view gets bottom padding
 * for the navigation bar or keyboard. The insets are returned unconsumed, so child views still
 * receive them.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.PasswordChangeActivity;

public final class StatusBarInsetsListener4 implements OnApplyWindowInsetsListener {
    public final PasswordChangeActivity activity;
    public final View rootView;

    public StatusBarInsetsListener4(PasswordChangeActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        PasswordChangeActivity activity = this.activity;
        View rootView = this.rootView;
        // Mask 7 is statusBars, navigationBars and captionBar together, the same as systemBars; 8
        // is ime.
        Insets systemBarsInsets = insets.getInsets(7);
        Insets imeInsets = insets.getInsets(8);
        int imeBottom = imeInsets.bottom;
        // the keyboard inset wins over the navigation bar while it is shown
        int bottomPadding = (imeBottom > 0 ? imeInsets : systemBarsInsets).bottom;
        View appBarLayout = rootView.findViewById(ViewIds.layout_app_bar);
        if (appBarLayout instanceof AppBarLayout) {
            AppBarLayout layout = (AppBarLayout) appBarLayout;
            int id = ViewIds.status_bar_scrim;
            View stripView = layout.findViewById(id);
            // Below API 35, a missing scrim is created as the app bar's first child. From API 35,
            // only a scrim already in the layout is used.
            if ((stripView == null) && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                stripView = new View(activity);
                stripView.setId(id);
                stripView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes.status_bar_scrim));
                layout.addView(stripView, 0);
            }
            if (stripView != null) {
                stripView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes.status_bar_scrim));
                ViewGroup.LayoutParams layoutParams = stripView.getLayoutParams();
                // The scrim matches the status bar height and is GONE when that height is 0.
                layoutParams.height = systemBarsInsets.top;
                stripView.setLayoutParams(layoutParams);
                stripView.setVisibility(systemBarsInsets.top > 0 ? View.VISIBLE : View.GONE);
            }
            int paddingLeft = layout.getPaddingLeft();
            // Top padding is applied only when there is no scrim. With a scrim, its height already
            // covers the status bar, and adding padding as well would double the gap.
            int top = stripView == null ? systemBarsInsets.top : 0;
            layout.setPadding(paddingLeft, top, layout.getPaddingRight(), layout.getPaddingBottom());
        }
        // Top padding is reset to 0 because the app bar handles the status bar.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottomPadding);
        return insets;
    }
}
