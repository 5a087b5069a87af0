package unnamed;

import android.os.Build;

/**
 * Static class for getting current Android version.
 */
public final class AndroidVersions {

    /**
     * Returns true if Android Oreo or newer is detected.
     */
    public static boolean isAtLeastOreo() {
        // API level 26 is Android 8.0 Oreo.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
