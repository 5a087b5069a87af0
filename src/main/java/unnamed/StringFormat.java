package unnamed;

/**
 * The string joins that the code writes as one call: a text, a separator and another text (a null reads "null",
 * as in a string template).
 */
public final class StringFormat {

    private StringFormat() {
    }

    public static String concat(Object first, String separator, Object second) {
        return first + separator + second;
    }

    public static String join(Object first, String separator, Object second) {
        return concat(first, separator, second);
    }

    public static IllegalArgumentException unreachable() {
        throw new IllegalArgumentException();
    }
}
