package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class MaterialStringIds {
    public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
}
