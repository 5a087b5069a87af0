/*
 * Reads every row of zone_exception into a list of StopZoneException using the given
 * SQLiteConnection. Column indexes are looked up by name once, before stepping through rows. The
 * statement is closed in finally whether reading succeeds or throws. Any Throwable, checked or
 * not, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.StopZoneException;

import java.util.ArrayList;

public final class ZoneExceptionLoader implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM zone_exception");
            ArrayList arrayList;
            try {
                // getColumnIndexOrThrow fails on a missing column before any row is read.
                int d = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int d2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "from_cis_id");
                int d3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "to_cis_id");
                int d4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "add_zones");
                arrayList = new ArrayList();
                while (statement.step()) {
                    StopZoneException stopZoneException = new StopZoneException();
                    statement.getLong(d);
                    // The (int) casts keep only the low 32 bits of each stored long.
                    stopZoneException.startZone = (int) statement.getLong(d2);
                    stopZoneException.endZone = (int) statement.getLong(d3);
                    // A NULL in add_zones leaves reason null rather than setting it to text.
                    stopZoneException.reason = statement.isNull(d4) ? null : statement.getText(d4);
                    arrayList.add(stopZoneException);
                }
            } finally {
                statement.close();
            }
            // An empty table gives an empty list, not null.
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates; the
        // method never returns, and its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
