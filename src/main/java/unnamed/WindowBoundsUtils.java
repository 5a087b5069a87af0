/*
 * Reads the current window's bounds from WindowManager metrics, which requires API level 30.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowManager;

public final class WindowBoundsUtils {

    public static Rect getWindowBounds(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics().getBounds();
    }
}
