/*
 * Applies window insets for ParkingQRScannerActivity. A scrim found by id is sized to the top
 * inset. The app bar gets its stored padding, plus the top inset when there is no scrim. The view
 * stored as statusBarScrim gets its stored content padding plus a bottom inset taken from the IME,
 * or from the system bars when the IME inset is zero. All paddings are recomputed from values
 * fixed at construction.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;

public final class TopInsetsListener implements OnApplyWindowInsetsListener {
    public final ParkingQRScannerActivity activity;
    public final AppBarLayout appBarLayout;
    /**
     * Base paddings are captured once. Each dispatch adds insets to these values rather than to
     * the views' current padding, so repeated dispatches never stack insets.
     */
    public final int appBarTopPadding;
    public final int appBarLeftPadding;
    public final int appBarRightPadding;
    public final int appBarBottomPadding;
    public final View statusBarScrim;
    public final int contentLeftPadding;
    public final int contentTopPadding;
    public final int contentRightPadding;
    public final int contentBottomPadding;

    public TopInsetsListener(
            ParkingQRScannerActivity activity,
            AppBarLayout appBarLayout,
            int appBarTopPadding,
            int appBarLeftPadding,
            int appBarRightPadding,
            int appBarBottomPadding,
            View statusBarScrim,
            int contentLeftPadding,
            int contentTopPadding,
            int contentRightPadding,
            int contentBottomPadding
    ) {
        this.activity = activity;
        this.appBarLayout = appBarLayout;
        this.appBarTopPadding = appBarTopPadding;
        this.appBarLeftPadding = appBarLeftPadding;
        this.appBarRightPadding = appBarRightPadding;
        this.appBarBottomPadding = appBarBottomPadding;
        this.statusBarScrim = statusBarScrim;
        this.contentLeftPadding = contentLeftPadding;
        this.contentTopPadding = contentTopPadding;
        this.contentRightPadding = contentRightPadding;
        this.contentBottomPadding = contentBottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        Insets systemBarInsets = insets.getInsets(7);
        Insets imeInsets = insets.getInsets(8);
        // This scrim is looked up under the view receiving the insets on every dispatch and is
        // separate from the statusBarScrim field. Whether it exists decides the app bar's top
        // padding.
        View scrim = view.findViewById(ViewIds.status_bar_scrim);

        if (scrim != null) {
            scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
            ViewGroup.LayoutParams layoutParams = scrim.getLayoutParams();
            // Layout params are set only on a change to systemBarInsets.top, which avoids a relayout
            // on every dispatch.
            if (layoutParams != null && layoutParams.height != systemBarInsets.top) {
                layoutParams.height = systemBarInsets.top;
                scrim.setLayoutParams(layoutParams);
            }

            // A zero top inset hides the scrim with GONE, so it takes no layout space. Any
            // positive inset shows it.
            scrim.setVisibility(systemBarInsets.top > 0 ? View.VISIBLE : View.GONE);
        }

        if (appBarLayout != null) {
            int topPadding = appBarTopPadding;
            // Without a scrim the app bar itself has to clear the top inset
            if (scrim == null) {
                topPadding += systemBarInsets.top;
            }

            appBarLayout.setPadding(appBarLeftPadding, topPadding, appBarRightPadding, appBarBottomPadding);
        }

        // Example: contentBottomPadding 16 with an IME bottom of 300 gives 316. With the IME at 0
        // and a system-bar bottom of 48, it gives 64.
        if (statusBarScrim != null) {
            // Bottom padding follows the IME inset, or the system bars when the IME is hidden
            int bottomInset = imeInsets.bottom;
            if (bottomInset <= 0) {
                bottomInset = systemBarInsets.bottom;
            }

            statusBarScrim.setPadding(contentLeftPadding, contentTopPadding, contentRightPadding, contentBottomPadding + bottomInset);
        }

        // The insets are returned unchanged rather than consumed, so views below still receive the
        // same insets.
        return insets;
    }
}
