/*
 * Keeps a view's bottom margin at the larger of the system-bar and keyboard bottom insets plus a
 * fixed extra, and returns the insets unconsumed.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

public final class InsetsBottomListener implements OnApplyWindowInsetsListener {
    public final int extraBottomMargin;

    public InsetsBottomListener(int extraBottomMargin) {
        this.extraBottomMargin = extraBottomMargin;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
        // 7 selects the system bars, 8 the keyboard
        int systemBars = windowInsetsCompat.getInsets(7).bottom;
        int keyboard = windowInsetsCompat.getInsets(8).bottom;
        // Example: bars 48, keyboard 600 and extra 16 give 616; with the keyboard closed (0) the
        // margin drops to 64.
        int bottomInsets = Math.max(systemBars, keyboard);
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int margin = bottomInsets + extraBottomMargin;
        if (layoutParams.bottomMargin != margin) {
            layoutParams.bottomMargin = margin;
            v.setLayoutParams(layoutParams);
        }
        return windowInsetsCompat;
    }
}
