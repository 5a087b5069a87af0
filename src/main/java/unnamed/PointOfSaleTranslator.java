package unnamed;

import java.util.Locale;

/**
 * The case and length helpers of Kotlin's standard library that the app calls from Java: a label's
 * first letter in upper case (day names, headers, type names, addresses) or in lower case (a delay
 * inside a sentence), and a text cut to the length a server field takes.
 */
public final class PointOfSaleTranslator {

    private PointOfSaleTranslator() {
    }

    /** The text with its first letter in upper case. */
    public static String translate(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static String formatAddress(String address) {
        return translate(address);
    }

    /** The text with its first letter in lower case, to stand inside a sentence. */
    public static String toPlain(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toLowerCase(Locale.getDefault()) + text.substring(1);
    }

    /** The first {@code length} characters of the text (all of it when shorter). */
    public static String truncate(int length, String text) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length);
    }

    public static String limitLength(int length, String text) {
        return truncate(length, text);
    }
}
