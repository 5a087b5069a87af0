package unnamed;

/** The same logger as {@link AppLogger}, under the name the purchase screens call. */
public final class ErrorUtils extends AppLogger {
    public static void reportIllegalState(String message) { logger.error(message); }
}
