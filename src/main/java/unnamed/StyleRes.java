package unnamed;

/**
 * Style resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class StyleRes {
    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int ButtonB3_Green = R.style.ButtonB3_Green;
    public static final int ButtonB3_Primary = R.style.ButtonB3_Primary;
    public static final int LabelSLSB = R.style.LabelSLSB;
}
