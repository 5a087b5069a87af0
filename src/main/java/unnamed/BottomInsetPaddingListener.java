package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Sets the view's bottom padding to the larger of the system bars' and the IME's bottom inset,
 * plus a fixed extra padding.
 */
public final class BottomInsetPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * Added to the bottom inset on every pass; left, top and right padding are kept unchanged.
     */
    public final int extraBottomPadding;

    public BottomInsetPaddingListener(int extraBottomPadding) {
        this.extraBottomPadding = extraBottomPadding;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        WindowInsetsCompat impl = insets;
        // type masks: 7 = system bars, 8 = IME
        Insets systemBarInsets = impl.getInsets(7);
        Insets imeInsets = impl.getInsets(8);
        // The larger inset is used rather than the sum, so overlapping system bar and IME insets
        // are not counted twice.
        int inset = Math.max(systemBarInsets.bottom, imeInsets.bottom);

        // Bottom padding is replaced, not added to, so repeated inset passes do not accumulate.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                extraBottomPadding + inset
        );

        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}
