/*
 * Reports cancellation and accepts Cancelable2 listeners to register.
 */
package unnamed;

public interface Cancelable {
    boolean isCanceled();
    void addListener(Cancelable2 listener);
}
