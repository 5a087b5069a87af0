package unnamed;

/** Text helpers of the ticket recommendation screen. */
public final class TextFormatUtils {

    /** A "Zones 0+B" hint set inside a sentence: its first letter in lower case. */
    public static String formatZones(String text) {
        return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }
}
