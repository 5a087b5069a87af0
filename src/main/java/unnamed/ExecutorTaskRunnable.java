/*
 * Defers a task onto the wrapped executor's delegate: when run, it wraps the task and its
 * cancellation token in an ExceptionForwardingRunnable and hands that to the delegate, so the task
 * itself runs wherever the delegate runs it.
 */
package unnamed;

public final class ExecutorTaskRunnable implements Runnable {
    public final DelegatingExecutor executor;
    public final ScheduledTask.CancellationToken callback;
    public final Runnable task;

    public ExecutorTaskRunnable(DelegatingExecutor delegatingExecutor, Runnable runnable, ScheduledTask.CancellationToken cancellationToken) {
        this.executor = delegatingExecutor;
        this.task = runnable;
        this.callback = cancellationToken;
    }

    @Override
    public final void run() {
        this.executor.delegate.execute(new ExceptionForwardingRunnable(this.task, this.callback));
    }
}
