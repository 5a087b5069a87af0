package unnamed;

/**
 * Producer side of a task. The first completion wins, and later try calls are ignored.
 */
public final class TaskSetter<TResult> {
    public final TaskImpl source = new TaskImpl<>();

    /**
     * Sets the task to failed with the specified exception.
     */
    public void setException(Exception e) {
        source.setException(e);
    }

    /**
     * Sets the data of the task.
     */
    public void setResult(TResult result) {
        source.setResult(result);
    }
    
    /**
     * Attempts to set the task to failed with the given exception.
     *
     * @param e The exception to mark the task as failed.
     * @return Whether the exception was set successfully.
     */
    public boolean trySetException(Exception e) {
        TaskImpl task = this.source;
        // Null is rejected before taking the lock, so a failed task always carries an exception.
        Checks.checkNotNull(e, "Exception must not be null");
        synchronized (task.lock) {
            // The completed check and set share one lock, so only one caller finishes the task.
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.exception = e;
        }
        // Listeners are flushed outside the lock, and only by the caller that completed the task.
        task.listeners.flush(task);
        return true;
    }

    /**
     * Attempts to set the task data.
     *
     * @param result The succesful result.
     */
    public void trySetResult(Object result) {
        // Returns quietly when the task is already complete. A null result is accepted.
        TaskImpl task = this.source;
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = result;
        }
        task.listeners.flush(task);
    }

}
