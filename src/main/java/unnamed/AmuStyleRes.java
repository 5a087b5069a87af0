package unnamed;

/**
 * Style resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class AmuStyleRes {
    public static final int amu_Bubble_TextAppearance_Dark = R.style.amu_Bubble_TextAppearance_Dark;
}
