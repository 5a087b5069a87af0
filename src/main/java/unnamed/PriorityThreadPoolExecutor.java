/*
 * Thread pool whose submitted work can run in priority order. submit wraps each runnable, which
 * must be a PrioritizedTask or the cast fails, in a Comparable PriorityFuture, so a
 * priority-ordering queue handed to the constructor can sort pending work; the ordering comes only
 * from that queue. close shuts the pool down through ExecutorShutdown, so the pool works in
 * try-with-resources.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public static final class PriorityFuture extends FutureTask<PrioritizedTask> implements Comparable {
        public final PrioritizedTask task;

        public PriorityFuture(PrioritizedTask prioritizedTask) {
            super(prioritizedTask, null);
            this.task = prioritizedTask;
        }

        // Higher priority first; equal priorities in sequence order
        @Override // java.lang.Comparable
        public final int compareTo(Object obj) {
            PriorityFuture priorityFuture = (PriorityFuture) obj;
            PrioritizedTask prioritizedTask = this.task;
            TaskScheduling.Priority priority = prioritizedTask.priority;
            PrioritizedTask prioritizedTask2 = priorityFuture.task;
            TaskScheduling.Priority priority2 = prioritizedTask2.priority;
            // E.g. this at ordinal 2 against another at 0 gives 0 - 2 = -2, so this runs earlier;
            // with equal priorities the sequences are subtracted, so the lower sequence goes
            // first.
            return priority == priority2 ? prioritizedTask.sequence - prioritizedTask2.sequence : priority2.ordinal() - priority.ordinal();
        }
    }

    public PriorityThreadPoolExecutor(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        super(i, i2, j, timeUnit, blockingQueue, threadFactory);
    }

    public final void setPoolSize(int i) {
        setCorePoolSize(i);
        setMaximumPoolSize(i);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        ExecutorShutdown.shutdownAndAwait(this);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future<?> submit(Runnable runnable) {
        PriorityFuture priorityFuture = new PriorityFuture((PrioritizedTask) runnable);
        execute(priorityFuture);
        return priorityFuture;
    }
}
