/*
 * A Runnable that, when run, throws the stored exception wrapped in a RuntimeException on
 * whichever thread runs it.
 */
package unnamed;

public final class ThrowingRunnable implements Runnable {

    public final Exception exception;

    public ThrowingRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        throw new RuntimeException(this.exception);
    }
}
