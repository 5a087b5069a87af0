/*
 * Applies window insets on the announcements detail screen. The top system-bar inset sizes a
 * spacer view, and the bottom inset becomes bottom padding on the bound container, plus a fixed
 * extra amount. That bottom inset comes from the keyboard when it is showing. The insets are then
 * reported as consumed.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;

public final class AnnouncementsInsetsListener implements OnApplyWindowInsetsListener {
    public final AnnouncementsDetailActivity activity;
    public final View view;
    /**
     * Fixed amount added on top of the chosen bottom inset for the container.
     */
    public final int extraBottomPadding;

    public AnnouncementsInsetsListener(AnnouncementsDetailActivity activity, View view, int extraBottomPadding) {
        this.activity = activity;
        this.view = view;
        this.extraBottomPadding = extraBottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View insetsView, WindowInsetsCompat windowInsets) {
        int defaultPosition = AnnouncementsDetailActivity.DEFAULT_POSITION;
        WindowInsetsCompat insetsHolder = windowInsets;
        // 7: system bars, 8: IME
        Insets systemBars = insetsHolder.getInsets(7);
        Insets ime = insetsHolder.getInsets(8);
        // A null spacer is allowed, and then only the container padding changes.
        View spacer = this.view;
        if (spacer != null) {
            ViewGroup.LayoutParams lp = spacer.getLayoutParams();
            lp.height = systemBars.top;
            spacer.setLayoutParams(lp);
            // Hidden when there is no top inset, so it takes no space.
            spacer.setVisibility(systemBars.top > 0 ? View.VISIBLE : View.GONE);
        }
        // The keyboard inset wins when it is non-zero: keyboard 800 and navigation bar 48 give
        // 800, and with the keyboard closed the value falls back to 48.
        int bottomPadding = ime.bottom > 0 ? ime.bottom : systemBars.bottom;
        View container = ((ContentLayoutBinding) this.activity.binding).container;
        container.setPadding(
                container.getPaddingLeft(),
                ((ContentLayoutBinding) this.activity.binding).container.getPaddingTop(),
                ((ContentLayoutBinding) this.activity.binding).container.getPaddingRight(),
                bottomPadding + this.extraBottomPadding);
        // The view receiving the insets has its top and bottom padding zeroed, because the spacer
        // and the container already account for them.
        insetsView.setPadding(
                insetsView.getPaddingLeft(),
                0,
                insetsView.getPaddingRight(),
                0);
        return WindowInsetsCompat.CONSUMED;
    }
}
