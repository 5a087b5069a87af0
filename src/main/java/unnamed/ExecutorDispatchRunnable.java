/*
 * When run, wraps the task and its cancellation token in a CallbackRunnable and submits it to the
 * dispatching executor's inner executor.
 */
package unnamed;

public final class ExecutorDispatchRunnable implements Runnable
{
	public final DispatchingExecutor executor;
	public final Runnable task;
	public final CancellationToken callback;

	public ExecutorDispatchRunnable(DispatchingExecutor executor, Runnable runnable, CancellationToken cancellationToken)
	{
		super();
		this.executor = executor;
		task = runnable;
		callback = cancellationToken;
	}

	@Override
	public final void run()
	{
		executor.executor.execute(new CallbackRunnable(task, callback));
	}
}
