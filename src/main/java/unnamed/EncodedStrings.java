package unnamed;

/** Hidden strings, as {@link StringTable}: none are held, every lookup gives null. */
public final class EncodedStrings {
    public static String decode(long id) {
        return null;
    }
}
