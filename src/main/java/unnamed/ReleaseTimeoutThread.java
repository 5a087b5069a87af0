/*
 * Watchdog that starts itself: it waits on readyLatch for timeoutMillis and, on timeout or
 * interrupt, calls release() on the resource if the weak reference still holds it, then sets
 * released. Counting readyLatch down in time ends the thread without releasing, and the weak
 * reference keeps the watchdog from holding the resource in memory.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Releases the resource when the latch is not counted down within the timeout, or when interrupted.
public final class ReleaseTimeoutThread extends Thread {
    public final WeakReference<ReleasableResource> resourceRef;
    public final long timeoutMillis;
    public final CountDownLatch readyLatch;
    public boolean released;

    public ReleaseTimeoutThread(ReleasableResource releasable, long timeoutMillis2) {
        this.resourceRef = new WeakReference<>(releasable);
        this.timeoutMillis = timeoutMillis2;
        this.readyLatch = new CountDownLatch(1);
        this.released = false;
        // The thread starts inside the constructor, so the timeout runs from construction.
        start();
    }

    @Override
    public final void run() {
        try {
            if (!this.readyLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                ReleasableResource releasable = this.resourceRef.get();
                if (releasable != null) {
                    releasable.release();
                    this.released = true;
                    return;
                }
            }
        } catch (InterruptedException e) {
            ReleasableResource releasable2 = this.resourceRef.get();
            if (releasable2 != null) {
                releasable2.release();
                this.released = true;
            }
        }
    }
}
