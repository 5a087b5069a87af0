/*
 * Runs the wrapped task and reports its outcome through the token's future, completing it with
 * null on success or exceptionally with any Exception the task throws.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final Runnable task;
    public final CancellationToken callback;

    public CallbackRunnable(Runnable task, CancellationToken callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
            this.callback.future.complete(null);
        } catch (Exception error) {
            this.callback.future.completeExceptionally(error);
        }
    }
}
