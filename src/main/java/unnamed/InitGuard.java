package unnamed;

/** Reports a singleton that the start tries to set up a second time. */
public final class InitGuard {
    public static void duplicateInit(String message) {
        AppLogger.logger.error(message);
    }
}
