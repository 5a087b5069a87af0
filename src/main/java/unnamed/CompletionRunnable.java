/*
 * Runs one task for a serial executor, then asks that executor to schedule its next task.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

public final class CompletionRunnable implements Runnable
{
	public final AppCompatDelegate.SerialExecutor callback;
	public final Runnable task;

	public CompletionRunnable(AppCompatDelegate.SerialExecutor serialExecutor, Runnable runnable)
	{
		super();
		callback = serialExecutor;
		task = runnable;
	}

	@Override
	public final void run()
	{
		final AppCompatDelegate.SerialExecutor callback = this.callback;
		final Runnable runnable = task;
		// scheduleNext sits in finally so the queue moves on even when the task throws; the
		// exception still propagates afterwards.
		try {
			runnable.run();
		} finally {
			callback.scheduleNext();
		}
	}
}
