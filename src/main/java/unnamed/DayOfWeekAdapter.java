/*
 * List adapter that supplies one header cell per day of the week, starting at firstDayOfWeek and
 * wrapping past the calendar's largest day number. Each position becomes a Calendar DAY_OF_WEEK
 * value (field 7). The one shared calendar is set to that day, and its localized name fills a
 * reused or newly inflated TextView, with the full day name used for the content description.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {
    public static final int dayNameStyle;
    public final Calendar calendar = CalendarUtils.newCalendar(null);
    public final int firstDayOfWeek;
    /**
     * getMaximum of DAY_OF_WEEK is the number of weekdays, so this is the item count and the wrap
     * point.
     */
    public final int maxDays = this.calendar.getMaximum(7);

    static {
        // Calendar style 4 is NARROW_FORMAT, used from API 26; older releases fall back to style
        // 1, SHORT.
        dayNameStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    }

    public DayOfWeekAdapter() {
        this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.maxDays;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        int i2 = this.maxDays;
        // Positions at or past the day count have no item and return null.
        if (i >= i2) {
            return null;
        }
        // Wraps back to the start of the week, e.g. first day 2 (Monday) and position 6 give 8,
        // which exceeds 7 and becomes 1 (Sunday).
        int i3 = i + this.firstDayOfWeek;
        return Integer.valueOf(i3 > i2 ? i3 - i2 : i3);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int i2 = i + this.firstDayOfWeek;
        int i3 = this.maxDays;
        if (i2 > i3) {
            i2 -= i3;
        }
        Calendar calendar = this.calendar;
        calendar.set(7, i2);
        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(calendar.getDisplayName(7, dayNameStyle, locale));
        // Style 2 is LONG, read in the default locale, while the visible text uses the locale from
        // the view's resources.
        textView.setContentDescription(String.format(viewGroup.getContext().getString(RString.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView;
    }

    /**
     * Takes the first day directly instead of from the calendar's locale default.
     */
    public DayOfWeekAdapter(int i) {
        this.firstDayOfWeek = i;
    }
}
