/*
 * Abstract source of a failure, exposed only through getThrowable.
 */
package unnamed;

public abstract class FailureSource {
    public abstract Throwable getThrowable();
}
