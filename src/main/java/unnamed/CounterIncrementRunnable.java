/*
 * Each run atomically adds one to the shared AbstractFlag.counter.
 */
package unnamed;

public final class CounterIncrementRunnable implements Runnable {
    @Override
    public final void run() {
        AbstractFlag.counter.incrementAndGet();
    }
}
