package unnamed;

/**
 * Text for fields that take plain letters only, such as a payment card's name.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text without accents, cut to at most maxLength characters. */
    public static String replaceUmlautsAndAccentsWithoutCodings(int maxLength, String text) {
        String plain = StringNormalizer.removeDiacritics(text);
        return plain.length() > maxLength ? plain.substring(0, maxLength) : plain;
    }
}
