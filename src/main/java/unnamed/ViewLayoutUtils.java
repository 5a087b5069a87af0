package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a listener once, after the next global layout pass of a view's tree: the first commit's
 * ViewUtilsKt.addOneShotGlobalLayoutListener under the name its callers use.
 */
public final class ViewLayoutUtils {
    public static void doOnLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewUtilsKt.addOneShotGlobalLayoutListener(view, listener);
    }
}
