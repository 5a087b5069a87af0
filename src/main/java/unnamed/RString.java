package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class RString {
    public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
}
