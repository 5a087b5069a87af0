package unnamed;

/**
 * The app's table of hidden strings. It holds no text here: every lookup gives null, and the
 * callers read their setting (DeviceInfo, SessionStore, RetrofitInfo, AppState) first.
 */
public final class StringTable {
    public static String decode(long id) {
        return null;
    }

    public static String lookup(long id) {
        return null;
    }

    public static String get(long id) {
        return null;
    }
}
