package unnamed;

/**
 * A StringBuilder that starts with the given text (the start of a query whose IN list is appended, or of a
 * decoded code).
 */
public final class QueryStringBuilder {

    private QueryStringBuilder() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }
}
