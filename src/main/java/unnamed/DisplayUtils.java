package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Display helpers. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Width and height of the screen, in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
