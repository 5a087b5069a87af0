package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: the parking database keeps its validity dates as ISO 8601 text with the zone offset
 * (2020-01-01T00:00:00+01:00), which also compares in time order; screens format a date with a pattern of their own.
 */
public final class DateFormats {
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private DateFormats() {
    }

    /** The date as the parking database stores it; null gives null. */
    public static String format(Date date) {
        return format(date, ISO_8601, null);
    }

    /** The date in the given pattern (in this device's zone), or the fallback when the date is null. */
    public static String format(Date date, String pattern, String fallback) {
        return date == null ? fallback : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** A date the parking database stores; null, empty or unreadable text gives null. */
    public static Date parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(ISO_8601, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
