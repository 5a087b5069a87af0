package unnamed;

import android.content.Context;

/**
 * Argument and state checks shared by the app and the library code copied into it. Each check
 * returns its argument when it holds and throws when it doesn't.
 */
public final class Checks {

    private Checks() {
    }

    /** The message followed by the value, e.g. a layout tag appended to its error text. */
    public static String concat(Object value, String message) {
        return message + value;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static <T> T requireNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static String requireNotEmpty(String string, String message) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return string;
    }

    /** An argument that may not be null; name says which one. */
    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static void arithmeticError(String message) {
        throw new ArithmeticException(message);
    }

    /** A host context that lacks the interface a fragment needs; message names the interface. */
    public static void failContext(Context context, String message) {
        throw new ClassCastException(context + message);
    }
}
