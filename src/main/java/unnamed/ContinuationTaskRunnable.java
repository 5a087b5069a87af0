/*
 * Runs the forwarder's listener on the stored task and chains whatever task the listener returns
 * back into that same forwarder. A throw from the listener fails the forwarder's completion source
 * at once. Otherwise the forwarder is attached to the returned task with the immediate executor.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;

/**
 * Runs the continuation on the source task and forwards the outcome of the task it returns
 * to the forwarder.
 */
public final class ContinuationTaskRunnable implements Runnable {
    public final TaskForwarder task;
    public final Task continuation;

    public ContinuationTaskRunnable(TaskForwarder task, Task continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        TaskForwarder task = this.task;
        CompletableTask completionSource = task.completionSource;
        Task task1;
        try {
            task1 = (Task) task.listener.then(continuation);
        } catch (RuntimeExecutionException runtimeExecutionException) {
            // An exception wrapped in RuntimeExecutionException is reported by its cause when that
            // cause is an Exception; otherwise the wrapper itself is reported.
            if (runtimeExecutionException.getCause() instanceof Exception) {
                completionSource.setException((Exception) runtimeExecutionException.getCause());
                return;
            }
            completionSource.setException(runtimeExecutionException);
            return;
        } catch (Exception exception) {
            completionSource.setException(exception);
            return;
        }
        // A null task is reported through the forwarder's onFailure, not directly on the
        // completion source.
        if (task1 == null) {
            task.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        ImmediateExecutor executor = TaskExecutors.b;
        task1.e(executor, task);
        task1.d(executor, task);
        task1.a(executor, task);
    }
}
