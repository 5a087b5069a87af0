package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The root of a screen that hosts child fragments (kind 9: the search results' pager): the root is
 * padded for the system bars' sides and bottom, and the insets stop there, so the child screens do
 * not pad for them a second time.
 */
public final class ConsumingInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public ConsumingInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(insets.left, view.getPaddingTop(), insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
