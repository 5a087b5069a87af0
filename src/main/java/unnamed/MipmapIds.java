package unnamed;

/**
 * Mipmap resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class MipmapIds {
    public static final int ic_launcher_round = R.mipmap.ic_launcher_round;
}
