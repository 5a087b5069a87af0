/*
 * Keeps the scrim view's height equal to the top system bar inset each time insets arrive.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the coloured view behind the status bar the status bar's height.
 */
public final class StatusBarScrimInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params and heights that already match are left alone, avoiding a
        // needless relayout. The insets are returned untouched so other views still receive them.
        if (params != null && params.height != top) {
            params.height = top;
            view.setLayoutParams(params);
        }
        return insets;
    }
}
