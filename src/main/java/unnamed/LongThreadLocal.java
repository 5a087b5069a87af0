/*
 * Thread-local holder whose value starts as 0L on every thread.
 */
package unnamed;

public final class LongThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return 0L;
    }
}
