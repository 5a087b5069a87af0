/*
 * Groups small callbacks with no shared state in one class: an animator update that moves a view
 * vertically, a window insets listener that sets a view's height from the insets, and a task
 * continuation that always yields -1. A static helper also joins a number between two strings.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AnimatorInsetsListener
        implements OnApplyWindowInsetsListener, Continuation2, tr1.a {
    /**
     * Joins prefix, value and suffix with nothing between them; joinParts(5, "id", "px") gives
     * "id5px".
     */
    public static String joinParts(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public void b(ValueAnimator animator, View view) {
        Object value = animator.getAnimatedValue();
        // The animated value must be a Float, as a float animator produces; any other value type
        // throws ClassCastException here.
        view.setTranslationY((Float) value);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        int toolbarId = BaseToolbarActivity.toolbarId;

        h81 insets = insetsCompat.getInsets(7);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Assumes the view's parent is a FrameLayout; other layout params throw
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;

        lp.height = insets.b;

        view.setLayoutParams(lp);

        // The insets are passed on unchanged, so views further down still receive them.
        return insetsCompat;
    }

    @Override
    public Object then(d63 task) {
        // The result does not depend on the task.
        return -1;
    }
}
