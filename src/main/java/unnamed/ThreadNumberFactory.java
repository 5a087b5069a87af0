/*
 * Names each new thread "Thread #1", "Thread #2" and so on, in creation order. The atomic counter
 * keeps the numbers unique across concurrent calls.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadNumberFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Thread #" + this.threadCounter.getAndIncrement());
    }
}
