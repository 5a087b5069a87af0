/*
 * Keeps one view's bottom padding and another view's bottom margin clear of the bottom insets,
 * setting each to its base value plus the larger of two inset bottoms. Either view may be null and
 * is then skipped. Left, top and right padding are restored from the fixed constructor values on
 * each update.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View paddedView;
    public final int basePaddingBottom;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final View marginView;
    public final int baseMarginBottom;

    public WindowInsetsPaddingListener(View paddedView, int basePaddingBottom, int paddingLeft, int paddingTop, int paddingRight, View marginView, int baseMarginBottom) {
        this.paddedView = paddedView;
        this.basePaddingBottom = basePaddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.marginView = marginView;
        this.baseMarginBottom = baseMarginBottom;

    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat impl = windowInsets;
        Insets systemInsets = impl.getInsets(7);
        Insets imeInsets = impl.getInsets(8);
        // For example, a bottom of 48 from the first set and 300 from the second give 300, so with
        // basePaddingBottom 16 the padding becomes 316.
        int bottom = Math.max(systemInsets.bottom, imeInsets.bottom);

        if (paddedView != null) {
            int paddingBottom = basePaddingBottom + bottom;
            if (paddedView.getPaddingBottom() != paddingBottom) {
                paddedView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }

        if (marginView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) marginView.getLayoutParams();
            int marginBottom = baseMarginBottom + bottom;
            // The params are written back only when the margin changes, which avoids a layout
            // request when the insets are identical.
            if (layoutParams.bottomMargin != marginBottom) {
                layoutParams.bottomMargin = marginBottom;
                marginView.setLayoutParams(layoutParams);
            }
        }

        return windowInsets;
    }
}
