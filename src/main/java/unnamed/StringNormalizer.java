package unnamed;

import java.text.Normalizer;

/**
 * Text for searching: the letters without their accents ("Anděl" becomes "Andel").
 */
public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String removeDiacritics(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    public static String normalize(String text) {
        return removeDiacritics(text);
    }
}
