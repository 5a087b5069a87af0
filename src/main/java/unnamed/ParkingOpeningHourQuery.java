/*
 * Runs one Room-style query on the SQLite connection it is given: it loads a parking's opening
 * hours valid on a given date and maps each row to a ParkingOpeningHour. It is used as a function:
 * the parking id and date are fixed at construction, and invoke receives the connection. The
 * statement is always closed, and any failure is rethrown unchanged, even checked ones.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.ArrayList;
import java.util.Date;

public final class ParkingOpeningHourQuery implements Function1 {
    public final int parkingId;
    public final Date date;

    public ParkingOpeningHourQuery(int parkingId, Date date) {
        this.parkingId = parkingId;
        this.date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int parkingId = this.parkingId;
            Date date = this.date;
            SQLiteConnection connection = (SQLiteConnection) obj;
            // Selects rows for the parking whose validity range contains the date, with a NULL
            // bound treated as open-ended, and orders them by day_in_week, then start.
            String sql =
                    "SELECT parking_opening_hour.* FROM parking_opening_hour"
                            + " WHERE parking_id == ? AND"
                            + " ((valid_from IS NULL OR valid_from <= ?) AND (valid_to IS NULL OR valid_to >= ?))"
                            + " ORDER BY day_in_week, start";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // Parameter 1 is the parking id; parameters 2 and 3 both hold the same formatted
                // date.
                statement.bindLong(1, parkingId);
                String formattedDate1 = DateFormats.format(date);
                // A null formatted date binds NULL, and comparisons with NULL are never true in
                // SQL. Only rows whose valid_from and valid_to are both NULL then match.
                if (formattedDate1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, formattedDate1);
                }

                String formattedDate2 = DateFormats.format(date);
                if (formattedDate2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, formattedDate2);
                }

                // Each column is looked up by name, so a missing column throws before any row is
                // read.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int parkingIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_id");
                int validFromIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid_from");
                int validToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "valid_to");
                int dayInWeekIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "day_in_week");
                int startIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start");
                int endIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end");
                int phIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ph");
                int maximumDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "maximum_duration");
                int discParkingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disc_parking");

                ArrayList<ParkingOpeningHour> hours = new ArrayList<>();

                while (statement.step()) {
                    ParkingOpeningHour hour = new ParkingOpeningHour();

                    // The id column goes into openHour and parking_id goes into closeHour, each
                    // narrowed from long to int.
                    hour.openHour = (int) statement.getLong(idIndex);
                    hour.closeHour = (int) statement.getLong(parkingIdIndex);

                    // A NULL text column is passed to DateFormats.parse as null instead of being
                    // read as text.
                    String validFrom = statement.isNull(validFromIndex) ? null : statement.getText(validFromIndex);
                    hour.validFrom = DateFormats.parse(validFrom);

                    String validTo = statement.isNull(validToIndex) ? null : statement.getText(validToIndex);
                    hour.validUntil = DateFormats.parse(validTo);

                    Integer dayInWeek;
                    // day_in_week keeps NULL as a null Integer rather than 0.
                    if (statement.isNull(dayInWeekIndex)) {
                        dayInWeek = null;
                    } else {
                        dayInWeek = (int) statement.getLong(dayInWeekIndex);
                    }
                    hour.dayOfWeek = dayInWeek;

                    hour.openTime = statement.isNull(startIndex) ? null : statement.getText(startIndex);
                    hour.closeTime = statement.isNull(endIndex) ? null : statement.getText(endIndex);

                    Integer phInt;
                    if (statement.isNull(phIndex)) {
                        phInt = null;
                    } else {
                        phInt = (int) statement.getLong(phIndex);
                    }
                    // ph becomes a nullable boolean: NULL gives null, 0 gives false, and any other
                    // value, such as 2, gives true.
                    hour.isHoliday = phInt == null ? null : (phInt != 0);

                    // maximum_duration is stored in sortOrder and disc_parking in limit, both as
                    // nullable Integers.
                    hour.sortOrder = statement.isNull(maximumDurationIndex)
                            ? null
                            : Integer.valueOf((int) statement.getLong(maximumDurationIndex));

                    hour.limit = statement.isNull(discParkingIndex)
                            ? null
                            : Integer.valueOf((int) statement.getLong(discParkingIndex));

                    hours.add(hour);
                }

                // No matching rows give an empty list, not null.
                return hours;
            } finally {
                // Closed in finally so the statement is released whether mapping succeeds or
                // throws.
                statement.close();
            }
        } catch (Throwable t) {
            // Rethrows without wrapping, so callers see the original exception type.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged, bypassing checked-exception declarations.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler requires no throws
        // clause even for a checked Throwable.
        throw (T) thrown;
    }
}
