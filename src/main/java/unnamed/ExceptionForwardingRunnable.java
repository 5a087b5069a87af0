/*
 * Runs the wrapped task and hands any Exception it throws to the handler's outer.onError instead
 * of letting it escape; Errors still propagate.
 */
package unnamed;

public final class ExceptionForwardingRunnable implements Runnable {
    public final Runnable task;
    public final CancellationToken errorHandler;

    public ExceptionForwardingRunnable(Runnable runnable, CancellationToken cancellationToken) {
        this.task = runnable;
        this.errorHandler = cancellationToken;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Exception e) {
            this.errorHandler.outer.onError(e);
        }
    }
}
