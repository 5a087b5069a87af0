/*
 * Formats a NumberPicker value as a day label. The value is a day offset from the dialog's minimum
 * date, and the result is the today label, the tomorrow label or the date formatted with the
 * stored pattern. "Today" comes from ServerClock's current time in the given time zone, cut back
 * to the start of the day.
 */
package unnamed;

import android.widget.NumberPicker;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.AbstractInstant;

public final class DatePickerFormatter implements NumberPicker.Formatter {
    public final DateTimeZone timeZone;
    public final String tomorrowLabel;
    public final ValidFromPickerDialog config;
    public final String pattern;

    public DatePickerFormatter(DateTimeZone timeZone, ValidFromPickerDialog config, String todayLabel, String tomorrowLabel, String dateFormat) {
        this.timeZone = timeZone;
        this.config = config;
        this.todayLabel = todayLabel;
        this.tomorrowLabel = tomorrowLabel;
        this.pattern = dateFormat;
    }

    public final String todayLabel;

    @Override
    public final String format(int value) {
        ServerClock serverClock = ServerClock.instance;
        // With no ServerClock instance the method logs an error and returns null instead of a
        // label.
        if (serverClock != null) {
            Date now = serverClock.now();
            DateTime today = new DateTime(now, this.timeZone).withTimeAtStartOfDay();
            AbstractInstant tomorrow = today.plusDays(1);
            DateTime mMinDate = this.config.mMinDate;
            if (mMinDate == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMinDate");
                throw null;
            }
            // Example: with mMinDate at the start of today, 0 gives todayLabel, 1 gives
            // tomorrowLabel and 2 gives the formatted date. isEqual compares instants, so if
            // mMinDate is not at a day's start, neither label can ever match.
            AbstractInstant selected = mMinDate.plusDays(value);

            if (today.isEqual(selected)) {
                return this.todayLabel;
            } else if (tomorrow.isEqual(selected)) {
                return this.tomorrowLabel;
            } else {
                return PragueDateUtilsKt.formatDate(selected.toDate(), this.pattern, "?");
            }
        } else {
            Logger2.error("ServerTime not initialized. Call init(context) first.");
            return null;
        }
    }
}
