package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

/**
 * Utilities class for dealing with {@link PowerManager.WakeLock}s.
 */

public final class WakeLocks {

    public static final String TAG = LogFactory.createTag("WakeLocks");
    /**
     * Weak keys let a lock be collected once nothing else holds it. Access is synchronized because
     * WeakHashMap is not thread-safe.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<>();

    /**
     * Creates a partial {@link PowerManager.WakeLock} and tracks its tag.
     *
     * @param context  The context to create the WakeLock from
     * @param tag The tag
     * @return The wakelock instance
     */
    public static PowerManager.WakeLock newWakeLock(Context context, String tag) {

        PowerManager powerManager = (PowerManager) context
                .getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);

        // For example, tag "sync" gives "WorkManager: sync".
        String fullTag = "WorkManager: ".concat(tag);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, fullTag);
        synchronized (wakeLockTags) {
            wakeLockTags.put(wakeLock, fullTag);
        }
        return wakeLock;
    }


}
