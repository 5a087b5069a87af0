/*
 * Declares two boolean checks: whether a feature is available on the client side and on the
 * service side.
 */
package unnamed;

public interface Availability {
    boolean isClientAvailable();

    boolean isServiceAvailable();
}
