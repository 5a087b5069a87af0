package unnamed;

/**
 * Font resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class FontRes {
    public static final int roboto_medium = R.font.roboto_medium;
}
