/*
 * Insets listener that keeps the given left, top and right padding and sets the bottom padding to
 * the larger of two inset bottoms plus a button-frame height from resources, then consumes the
 * insets.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

public final class TicketsRecyclerInsetsListener implements OnApplyWindowInsetsListener {

    public final TicketsFragment owner;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public TicketsRecyclerInsetsListener(TicketsFragment ticketsFragment, int paddingLeft, int paddingTop, int paddingRight) {
        this.owner = ticketsFragment;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        TicketsFragment this_ = this.owner;
        // Takes the larger of the two inset bottoms: with bottoms of 48 and 0 and a 56-pixel
        // frame, the bottom padding is 104 pixels.
        view.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, Math.max(insets.getInsets(7).bottom, insets.getInsets(8).bottom) + this_.getResources().getDimensionPixelSize(DimenIds.app_button_frame_layout_height));
        // Returning CONSUMED marks all insets as used up by this view.
        return WindowInsetsCompat.CONSUMED;
    }
}
