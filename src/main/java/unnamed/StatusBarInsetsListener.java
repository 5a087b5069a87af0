/*
 * Applies window insets to a bottom sheet. It clears the view's top and bottom padding, sizes the
 * status-bar scrim in root to the top inset, and passes the insets on to the owning fragment.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    public final BaseBottomSheetFragment owner;
    public final View root;

    public StatusBarInsetsListener(BaseBottomSheetFragment baseBottomSheetFragment, View view) {
        this.owner = baseBottomSheetFragment;
        this.root = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(7);
        // Left and right padding keep their values; top and bottom are set to 0 on every pass.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
        if (this.root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.root;
            int i = insets.top;
            View findViewById = viewGroup.findViewById(ViewIds.status_bar_scrim);
            if (findViewById != null) {
                ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                // E.g. a 24 px top inset makes the scrim 24 px tall, and a zero inset collapses
                // it.
                layoutParams.height = i;
                findViewById.setLayoutParams(layoutParams);
            }
        }
        this.owner.onSheetChanged(windowInsetsCompat, insets);
        // Returning CONSUMED stops the insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED;
    }
}
