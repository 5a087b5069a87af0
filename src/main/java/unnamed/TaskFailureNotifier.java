package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * A Runnable that, while holding the source's lock, passes the task's exception to the source's
 * failure listener if one is set. checkNotNull requires that the task has an exception.
 */
public final class TaskFailureNotifier implements Runnable {
    public TaskFailureNotifier(TaskSource taskSource, Task task) {
        this.source = taskSource;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.source.lock) {
            if (this.source.listener != null) {
                Exception exception = this.task.getException();
                Preconditions.checkNotNull(exception);
                this.source.listener.onFailure(exception);
            }
        }
    }

    public final TaskSource source;
    public final Task task;

}
