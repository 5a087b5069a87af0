/*
 * Keeps a view's bottom margin equal to a fixed extra amount plus the bottom window inset, and
 * returns the insets unconsumed. The view's layout params must be MarginLayoutParams, or the cast
 * throws.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import android.view.View;
import android.view.ViewGroup;

public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    public final int extraBottom;

    public BottomInsetsListener(final int extraBottom) {
        this.extraBottom = extraBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(
            final View view,
            final WindowInsetsCompat windowInsets
    ) {
        final var impl = windowInsets;
        // larger bottom inset of the two inset types
        final var bottom = Math.max(
                impl.getInsets(7).bottom,
                impl.getInsets(8).bottom
        );
        final var marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final var i = extraBottom + bottom;
        // Layout params are reassigned only when the margin actually changes, so repeated
        // dispatches with equal insets do not request a new layout.
        if (marginLayoutParams.bottomMargin != i) {
            marginLayoutParams.bottomMargin = i;
            view.setLayoutParams(marginLayoutParams);
        }
        return windowInsets;
    }
}
