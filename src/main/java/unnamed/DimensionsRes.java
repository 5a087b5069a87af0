package unnamed;

/**
 * Dimension resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class DimensionsRes {
    public static final int status_bar_height = R.dimen.status_bar_height;
}
