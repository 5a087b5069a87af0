/*
 * Applies window insets to the passes detail screen. The bottom inset becomes the content view's
 * bottom padding. The top inset is handled inside the app bar, either by sizing a status-bar scrim
 * view or, when there is no scrim, as top padding. The insets received are returned as they are.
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

import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;

public final class PassesDetailInsetsListener implements OnApplyWindowInsetsListener {

    public final PassesDetailActivity activity;
    public final View view;

    public PassesDetailInsetsListener(PassesDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View contentView, WindowInsetsCompat insets) {
        PassesDetailActivity activity = this.activity;

        WindowInsetsCompat impl = insets;
        // getInsets is called with masks 7 and 8; the second's bottom is used when positive,
        // otherwise the first's bottom, so 0 and 48 give 48.
        Insets statusBarInsets = impl.getInsets(7);

        int bottomInset = impl.getInsets(8).bottom;
        if (bottomInset <= 0) {
            bottomInset = statusBarInsets.bottom;
        }

        View appBarView = view.findViewById(ViewIds.layout_app_bar);
        if (appBarView instanceof AppBarLayout) {
            AppBarLayout appBar = (AppBarLayout) appBarView;
            View statusBarScrim = appBar.findViewById(ViewIds.status_bar_scrim);
            // A scrim is created and inserted as the app bar's first child only below API 35
            // (VANILLA_ICE_CREAM); on newer versions a missing scrim stays null.
            if (statusBarScrim == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                statusBarScrim = new View(activity);
                statusBarScrim.setId(ViewIds.status_bar_scrim);
                statusBarScrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                appBar.addView(statusBarScrim, 0);
            }

            if (statusBarScrim != null) {
                // The colour is reapplied on every pass, so it also covers a scrim that came from
                // the layout.
                statusBarScrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                // Set the height of the scrim view to the top inset (status bar height).
                ViewGroup.LayoutParams lp = statusBarScrim.getLayoutParams();
                lp.height = statusBarInsets.top;
                statusBarScrim.setLayoutParams(lp);
                // The scrim is hidden when the top inset is 0, so it takes no space.
                statusBarScrim.setVisibility(statusBarInsets.top > 0 ? View.VISIBLE : View.GONE);
            }

            // Top padding goes on the app bar only when no scrim exists, so the status bar height
            // is not added twice.
            int topPadding = statusBarScrim == null ? statusBarInsets.top : 0;
            appBar.setPadding(appBar.getPaddingLeft(), topPadding, appBar.getPaddingRight(), appBar.getPaddingBottom());
        }

        // The content's top padding is reset to 0 on every pass.
        contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), bottomInset);
        return insets;
    }
}
