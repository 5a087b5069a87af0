/*
 * Thread factory that wraps each task in TrackedRunnable, creates the thread with the JDK default
 * factory and then renames it. Every thread it makes carries the same name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory2(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Runnable wrappedRunnable = new TrackedRunnable(runnable);
        Thread thread = defaultFactory.newThread(wrappedRunnable);
        thread.setName(threadName);
        return thread;
    }
}
