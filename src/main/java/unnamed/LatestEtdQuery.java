/*
 * A function run on a SQLiteConnection that reads the etd of an identifier row for a device, where
 * the row is not cancelled and is still valid after the given date.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.Date;

public final class LatestEtdQuery implements Function1 {
    public final Date date;
    public final String deviceId;

    public LatestEtdQuery(String str, Date date) {
        this.deviceId = str;
        this.date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection __db = (SQLiteConnection) obj;
        String str = this.deviceId;
        final SQLiteStatement statement = __db.prepare("SELECT etd FROM identifier WHERE deviceId == ? AND cancelReason IS NULL AND validUntil > ?");
        try {
            // A null device id or date binds SQL NULL, and comparisons with NULL never match, so
            // no row is found and the result is null.
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            Date date = this.date;
            Long l = DateConverter.toTimestamp(date);
            if (l == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, l.longValue());
            }
            Object result = null;
            // Only the first row is read, and the query has no ORDER BY, so when several rows
            // match, the one returned is not fixed; no row or a NULL etd gives null.
            if (statement.step()) {
                result = !statement.isNull(0) ? statement.getText(0) : null;
            }
            return result;
        }
        finally {
            statement.close();
        }
    }
}
