/*
 * Sets a view's top padding to a fixed value and its bottom padding to a base value plus the
 * larger of the system bar and keyboard bottom insets. The current left and right padding are left
 * as they are, and the insets are returned unchanged so that children still receive them.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;

public final class TicketsRecommendationInsetsListener implements OnApplyWindowInsetsListener {
    public final int paddingBottom;
    public final int paddingTop;

    /**
     * The first argument is the top padding and the second is the bottom padding.
     */
    public TicketsRecommendationInsetsListener(int i, int i2) {
        this.paddingTop = i;
        this.paddingBottom = i2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = TicketsRecommendationActivity.defaultCode;
        WindowInsetsCompat impl = windowInsetsCompat;
        Insets insets = impl.getInsets(7);
        Insets imeInsets = impl.getInsets(8);
        // A 48px navigation bar and a 300px keyboard give 300. With paddingBottom 16 the view's
        // bottom padding becomes 316.
        int maxBottom = Math.max(insets.bottom, imeInsets.bottom);
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();
        view.setPadding(startPadding, this.paddingTop, endPadding, this.paddingBottom + maxBottom);
        return windowInsetsCompat;
    }
}
