package unnamed;

/**
 * Reports a state that the data binding code can't go on from.
 */
public final class Diagnostics {

    private Diagnostics() {
    }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
