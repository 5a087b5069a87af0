package unnamed;

import android.content.Context;

/** Refreshes what expires with time each time the app comes to the foreground. */
public final class ForegroundRefresh {

    private ForegroundRefresh() {
    }

    /** Fetches new time keys when the device has its key; TimeKeysWorker checks the identifier. */
    public static void refresh(Context context) {
        if (IdentifierHelper.hasDeviceKey()) {
            IdentifierHelper.scheduleTimeKeysWorker();
        }
    }
}
