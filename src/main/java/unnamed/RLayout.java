package unnamed;

/**
 * Layout resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class RLayout {
    public static final int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;
}
