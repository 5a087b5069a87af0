package unnamed;

/** Hidden strings, as {@link StringTable}: none are held, every lookup gives null. */
public final class StringDecoder {
    public static String decode(long id) {
        return null;
    }
}
