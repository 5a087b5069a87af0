package unnamed;

/**
 * Joins texts shown side by side, e.g. "unknown" and "out of 50" into "unknown out of 50".
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String concat(String... parts) {
        return String.join(" ", parts);
    }
}
