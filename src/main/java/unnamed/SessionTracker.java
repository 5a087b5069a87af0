package unnamed;

/** Knows when the app's current session (its time in the foreground) began. */
public final class SessionTracker {
    /** When the app last came to the foreground, in milliseconds; 0 before the first time. */
    public static long sessionStart;

    private SessionTracker() {
    }

    public static void onForeground() {
        sessionStart = System.currentTimeMillis();
        AppLogger.logger.debug("Session started at %d", sessionStart);
    }
}
