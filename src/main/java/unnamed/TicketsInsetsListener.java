/*
 * Keeps a view's bottom padding equal to a fixed base plus the larger of two bottom insets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

public final class TicketsInsetsListener implements OnApplyWindowInsetsListener {
    public final int bottomPadding;

    public TicketsInsetsListener(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int emptyCode = TicketsBuyActivity.EMPTY_CODE;
        WindowInsetsCompat insetsImpl = insets;
        Insets insets7 = insetsImpl.getInsets(7);
        Insets insets8 = insetsImpl.getInsets(8);
        // For example, a base of 16 with bottom insets of 48 for type 7 and 300 for type 8 gives
        // padding 316. The base is stored, so repeated calls never stack.
        int max = Math.max(insets7.bottom, insets8.bottom);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding + max);
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }
}
