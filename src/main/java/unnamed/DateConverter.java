package unnamed;

import java.util.Date;

/**
 * Room type converter of the tickets, identifiers, announcements and parking-session databases: a date is stored as
 * its epoch milliseconds, null as NULL.
 */
public final class DateConverter {

    private DateConverter() {
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
