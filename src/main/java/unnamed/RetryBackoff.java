/*
 * Tracks failures of a remote call. recordResponse clears the count on 2xx, 401 or 404; otherwise
 * it counts a failure and sets nextAttemptTime from computeDelay. isReady allows a call when there
 * are no failures or that time has passed.
 */
package unnamed;

public final class RetryBackoff {

    public long nextAttemptTime;

    public int failureCount;

    public RetryBackoff() {
    }

    public synchronized long computeDelay(final int statusCode) {
        // Statuses other than 429 and 5xx wait 86_400_000 ms. Otherwise the wait is 2^failureCount
        // plus 0–999 ms of jitter, capped at 1_800_000; the third failure gives 8 plus jitter.
        if (statusCode != 429 && (statusCode < 500 || statusCode >= 600)) {
            return 86_400_000L;
        }
        return (long) Math.min(Math.pow(2.0, failureCount) + (long) (Math.random() * 1000.0), 1_800_000.0);
    }

    public synchronized boolean isReady() {
        return failureCount == 0 || System.currentTimeMillis() > nextAttemptTime;
    }

    public synchronized void reset() {
        failureCount = 0;
    }

    public synchronized void recordResponse(final int statusCode) {
        if ((statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404) {
            reset();
            return;
        }

        failureCount++;

        final long delay = computeDelay(statusCode);

        nextAttemptTime = System.currentTimeMillis() + delay;
    }

}
