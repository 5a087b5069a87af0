package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registers a listener that runs on each global layout pass of a view's tree.
 */
public final class ViewLayoutUtils {
    public static void doOnLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
