package unnamed;

import kotlin.text.StringsKt;

/**
 * The text helpers of Kotlin's standard library that the app's views and lists call from Java under this name:
 * blank and empty tests, trimming, containment and index searches, handed on to kotlin.text.StringsKt.
 */
public final class StringSplitter {

    private StringSplitter() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The last argument is the default-arguments mask of the Kotlin call and is ignored. */
    public static int find(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaultsMask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static boolean regionMatches(CharSequence a, boolean ignoreCase, int aOffset, CharSequence b, int bOffset, int length) {
        return StringsKt.regionMatches(a, aOffset, b, bOffset, length, ignoreCase);
    }

    public static int indexOfDelimiter(CharSequence text, char[] delimiters, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, delimiters, startIndex, ignoreCase);
    }
}
