package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

/**
 * Pads the root of an activity's content that has no known container: below the status bar (where
 * the status bar scrim is drawn) and above the navigation bar or the keyboard.
 */
public final class RootInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), Math.max(bars.bottom, ime.bottom));
        return insets;
    }
}
