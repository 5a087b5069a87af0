package unnamed;

/**
 * The text helpers of Kotlin's standard library that the app's views and lists call from Java:
 * blank and empty tests, trimming, containment and index searches.
 */
public final class StringSplitter {

    private StringSplitter() {
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return find(text, other.toString(), 0, ignoreCase, 0) >= 0;
    }

    /**
     * Index of the first occurrence of string in text at or after startIndex, or -1. The last
     * argument is the default-arguments mask of the Kotlin call and is ignored.
     */
    public static int find(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaultsMask) {
        int from = Math.max(startIndex, 0);
        for (int i = from; i <= text.length() - string.length(); i++) {
            if (regionMatches(string, ignoreCase, 0, text, i, string.length())) {
                return i;
            }
        }
        return -1;
    }

    /** True when length characters of a from aOffset equal those of b from bOffset. */
    public static boolean regionMatches(CharSequence a, boolean ignoreCase, int aOffset, CharSequence b, int bOffset, int length) {
        if (aOffset < 0 || bOffset < 0 || aOffset + length > a.length() || bOffset + length > b.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char x = a.charAt(aOffset + i);
            char y = b.charAt(bOffset + i);
            if (x != y && !(ignoreCase && (Character.toUpperCase(x) == Character.toUpperCase(y)
                    || Character.toLowerCase(x) == Character.toLowerCase(y)))) {
                return false;
            }
        }
        return true;
    }

    /** Index of the first of the delimiters in text at or after startIndex, or -1. */
    public static int indexOfDelimiter(CharSequence text, char[] delimiters, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char d : delimiters) {
                if (c == d || (ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(d))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
