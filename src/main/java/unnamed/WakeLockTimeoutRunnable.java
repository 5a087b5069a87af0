/*
 * Acts on a TimedWakeLock while holding its lock object. If the wake lock is held, it logs an
 * error with the lock's tag and releases all holds. If it still reports held after that, it sets
 * refCount to 1 and releases once more.
 */
package unnamed;

import android.util.Log;

/* Force-releases the wake lock once its timeout has elapsed. */
public final class WakeLockTimeoutRunnable implements Runnable {
    public final TimedWakeLock wakeLock;

    public WakeLockTimeoutRunnable(TimedWakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public final void run() {
        TimedWakeLock wakeLock = this.wakeLock;
        // Holding the lock keeps the held check and the releases from interleaving with other code
        // that synchronizes on the same object.
        synchronized (wakeLock.lock) {
            if(wakeLock.isHeld()) {
                Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                wakeLock.releaseAll();
                if (wakeLock.isHeld()) {
                    wakeLock.refCount = 1;
                    wakeLock.release();
                }
            }
        }
    }
}
