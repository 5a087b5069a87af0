package unnamed;

/**
 * The app's version code, looked up once (Integer.MIN_VALUE until then), and the capitalizing of
 * device names.
 */
public final class AppInfoUtils {
    public static int versionCode = Integer.MIN_VALUE;

    private AppInfoUtils() {
    }

    /** "samsung" becomes "Samsung"; null and "" stay as they are. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty() || Character.isUpperCase(text.charAt(0))) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
