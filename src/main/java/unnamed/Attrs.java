package unnamed;

/**
 * Attribute resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Attrs {
    public static final int actionBarStyle = R.attr.actionBarStyle;
}
