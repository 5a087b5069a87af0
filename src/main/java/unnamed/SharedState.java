/*
 * Process-wide mutable static counter and initialization flag, plus a lock object.
 */
package unnamed;

public final class SharedState {
    public static int counter = 0;
    public static boolean initialized = false;
    public static final Object lock = new Object();
}
