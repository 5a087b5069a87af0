/*
 * Supplies the shared ScheduledExecutorService held by ExecutorsRegistrar.a for any component
 * request, ignoring the request's contents. It also holds static helpers that concatenate strings
 * or throw exceptions with composed messages.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorComponent implements ComponentProvider {
    @Override
    public Object provide(ComponentRequest request) {
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concat3(String a, String b, String b2) {
        return new StringBuilder(a).append(b).append(b2);
    }

    /**
     * The message is prefix followed by code, so the prefix "status " with 404 gives "status 404".
     * The method always throws.
     */
    public static void throwIoWithCode(int code, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(code).toString();
        throw new IOException(message);
    }

    /**
     * Joins a and b with no separator through string conversion. A null value becomes "null".
     */
    public static void throwIllegalArgument(Object a, Object b) {
        String message = "" + a + b;
        throw new IllegalArgumentException(message);
    }

    /**
     * The message is msg, x1, middle and y2 in order plus a closing ")". For example "(", 1.0f, ",
     * ", 2.0f gives "(1.0, 2.0)".
     */
    public static void throwIllegalState(String msg, float x1, Object middle, float y2) {
        throw new IllegalStateException(new StringBuilder(msg).append(x1).append(middle).append(y2).append((Object)")").toString());
    }
}
