package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets of a screen drawn edge to edge, by kind; target is the screen. Kind 1, the profile photo
 * detail: its root stays below the status bar and above the navigation bar (as RootInsetsListener
 * does).
 */
public final class InsetsDispatcher implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;
    public final View root;

    public InsetsDispatcher(int kind, Object target, View root) {
        this.kind = kind;
        this.target = target;
        this.root = root;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new RootInsetsListener().onApplyWindowInsets(root, insets);
    }
}
