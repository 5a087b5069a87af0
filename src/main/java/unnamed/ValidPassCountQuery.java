/*
 * Counts passes still valid after a given date that have a given transferability and no cancel
 * reason. It runs as a Function1 on a SQLite connection, with the date and flag fixed at
 * construction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.Date;

public final class ValidPassCountQuery implements Function1 {
    @Override
    public final Object invoke(Object db) {
        Date date = this.date;
        boolean transferable = this.transferable;
        SQLiteStatement stmt = ((SQLiteConnection) db).prepare("SELECT COUNT(*) FROM pass WHERE validUntil > ? AND isTransferable = ? AND cancelReason IS NULL");
        try {
            // A null conversion result binds SQL NULL. validUntil > NULL matches no row, so the
            // count comes out 0.
            Long epochMillis = DateConverter.toTimestamp(date);
            if (epochMillis == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, epochMillis);
            }

            // The boolean binds as an integer, 1 for true and 0 for false, to compare with
            // isTransferable.
            stmt.bindLong(2, transferable ? 1 : 0);
            Integer count;
            // The result is a boxed Integer, or null when no row comes back or the count column is
            // NULL.
            if (stmt.step()) {
                if (stmt.isNull(0)) {
                    count = null;
                } else {
                    count = (int) stmt.getLong(0);
                }
            } else {
                count = null;
            }

            return count;
        } finally {
            // The statement is closed even when binding or stepping throws.
            stmt.close();
        }
    }

    public final Date date;
    public final boolean transferable;

    public ValidPassCountQuery(Date date, boolean transferable) {
        this.date = date;
        this.transferable = transferable;
    }
}
