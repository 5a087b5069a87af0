package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class StringsRes {
    public static final int map_p_plus_r_can_not_navigate = R.string.map_p_plus_r_can_not_navigate;
}
