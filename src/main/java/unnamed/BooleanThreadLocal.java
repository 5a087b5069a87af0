/*
 * Thread-local flag whose value starts as Boolean.FALSE on every thread.
 */
package unnamed;

public final class BooleanThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }

}
