package unnamed;

/**
 * Attribute resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class AttrRes {
    public static final int dialogTheme = R.attr.dialogTheme;
    public static final int lib_loadingViewStyle = R.attr.lib_loadingViewStyle;
}
