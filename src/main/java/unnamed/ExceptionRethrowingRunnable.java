package unnamed;

/**
 * Wraps a Runnable and an associated CancellationToken. Any exceptions thrown by
 * the wrapped Runnable are reported through the owner before being re-thrown.
 */
public final class ExceptionRethrowingRunnable implements Runnable {
    public final Runnable task;
    public final CancellationToken owner;

    public ExceptionRethrowingRunnable(Runnable task, CancellationToken owner) {
        this.task = task;
        this.owner = owner;
    }

    /**
     * catch only sees unchecked exceptions because Runnable.run declares none. Rethrowing keeps
     * the original failure after it is reported.
     */
    @Override
    public final void run() {
        try {
            task.run();
        } catch (Exception e) {
            owner.outer.reportError(e);
            throw e;
        }
    }
}
