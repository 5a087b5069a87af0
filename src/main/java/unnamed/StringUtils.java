package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Small text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(CharSequence text) {
        if (text == null) {
            return null;
        }
        String string = text.toString();
        return string.isEmpty() ? string : string.substring(0, 1).toUpperCase(Locale.getDefault()) + string.substring(1);
    }

    /** A label used as a title: its first letter in upper case, the rest in lower case. */
    public static String formatTitle(String text) {
        return text == null ? null : capitalize(text.toLowerCase(Locale.getDefault()));
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static String join(Iterable<?> items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (text == null || prefix == null) {
            return text == null && prefix == null;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
