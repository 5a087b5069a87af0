/*
 * Runs a continuation on a finished SourceTask and completes entry.resultTask with the outcome. A
 * cancelled source cancels the result without calling the continuation. A thrown
 * RuntimeExecutionException is unwrapped to its cause, any other exception is stored as is, and
 * otherwise the continuation's return value becomes the result.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class TaskContinuationRunnable implements Runnable {

    public final SourceTask task;

    public final ContinuationEntry wrapper;

    public TaskContinuationRunnable(ContinuationEntry continuationEntry, SourceTask task) {
        this.wrapper = continuationEntry;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SourceTask task = this.task;
        boolean canceled = task.isCanceled();
        ContinuationEntry entry = this.wrapper;
        ResultTask resultTask = entry.resultTask;
        if (canceled) {
            resultTask.setCanceled();
            return;
        }
        Object then;
        try {
            then = entry.continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // A cause that isn't an Exception, such as an Error or null, leaves the wrapper itself
            // as the stored exception.
            if (e.getCause() instanceof Exception) {
                resultTask.setException((Exception) e.getCause());
                return;
            }
            resultTask.setException(e);
            return;
        } catch (Exception e2) {
            resultTask.setException(e2);
            return;
        }
        resultTask.setResult(then);
    }
}
