package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

/**
 * Keeps an activity's content clear of the navigation bar and the keyboard, since its window draws
 * edge to edge: the bottom padding is the larger bottom inset of the two. The top inset belongs to
 * the app bar, so the other paddings stay as the layout gives them.
 */
public final class ContentInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(bars.bottom, ime.bottom));
        return insets;
    }
}
