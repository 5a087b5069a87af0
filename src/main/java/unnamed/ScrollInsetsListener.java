package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's scrolling content clear of the system bars: the content view gets the side
 * insets on top of its own side padding, and the scrolling child the bottom inset on top of its
 * own padding. Without a content view the listened view is the scrolling one.
 */
public final class ScrollInsetsListener implements OnApplyWindowInsetsListener {
    public final View scrollable;
    public final int childLeft, childTop, childRight, childBottom;
    public final int contentLeft, contentRight;
    public final View contentView;

    public ScrollInsetsListener() {
        this(null, -1, -1, -1, -1, 0, 0, null);
    }

    public ScrollInsetsListener(View scrollable, int childLeft, int childTop, int childRight, int childBottom,
                                int contentLeft, int contentRight, View contentView) {
        this.scrollable = scrollable;
        this.childLeft = childLeft;
        this.childTop = childTop;
        this.childRight = childRight;
        this.childBottom = childBottom;
        this.contentLeft = contentLeft;
        this.contentRight = contentRight;
        this.contentView = contentView;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        if (contentView == null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
            return windowInsets;
        }
        contentView.setPadding(contentLeft + insets.left, contentView.getPaddingTop(), contentRight + insets.right, contentView.getPaddingBottom());
        if (scrollable != null) {
            scrollable.setPadding(childLeft, childTop, childRight, childBottom + insets.bottom);
        }
        return windowInsets;
    }
}
