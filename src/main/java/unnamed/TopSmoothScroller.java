/*
 * Linear smooth scroller with a speed that depends only on screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class TopSmoothScroller extends LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel. At 480 dpi that is 100 / 480 ≈ 0.21 ms, so 1000 px take
        // about 208 ms.
        return 100.0F / displayMetrics.densityDpi;
    }

    public TopSmoothScroller(Context context) {
        super(context);
    }
}
