/*
 * Runs one database read on the SQLite connection passed to invoke, with kind choosing which read.
 * Kind 0 prepares the stored SQL text, binds the integer list to its parameters and maps each
 * result row to a StopRecord. Any other kind passes the connection and list to the provider's
 * query object. Every throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ArgCallable implements Function1 {
    /**
     * Selects the branch in invoke; arg must be a String for 0 and a TicketProvider for any other
     * value, or the cast throws.
     */
    public final int kind;
    public final Object arg;
    public final List params;

    public ArgCallable(Object obj, List list, int i) {
        this.kind = i;
        this.arg = obj;
        this.params = list;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    return call((SQLiteConnection) obj, (String) this.arg, this.params);
                default:
                    return queryFavourites((TicketProvider) this.arg, (SQLiteConnection) obj, this.params);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private List call(SQLiteConnection databaseConnection, String str, List list) {
        SQLiteStatement execute = databaseConnection.prepare(str);
        int i = 1;
        try {
            // A null list binds NULL to parameter 1 only.
            if (list == null) {
                execute.bindNull(1);
            } else {
                // Parameters are numbered from 1 in list order, e.g. [5, null, 7] binds 5 to 1,
                // NULL to 2 and 7 to 3; an empty list binds nothing.
                for (Integer num : (List<Integer>) list) {
                    if (num == null) {
                        execute.bindNull(i);
                    } else {
                        execute.bindLong(i, num.intValue());
                    }
                    i++;
                }
            }
            // Columns are looked up by name once, before stepping, so each row is then read by
            // index.
            int idIndex = SQLiteStatementUtil.getColumnIndex(execute, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(execute, "name");
            int typeIndex = SQLiteStatementUtil.getColumnIndex(execute, "type");
            int colorIndex = SQLiteStatementUtil.getColumnIndex(execute, "color");
            int geometryIndex = SQLiteStatementUtil.getColumnIndex(execute, "geometry");
            ArrayList arrayList = new ArrayList();
            // Each step moves to the next row; with no matching rows the loop never runs and an
            // empty list is returned.
            while (execute.step()) {
                StopRecord stopRecord = new StopRecord();
                execute.getLong(idIndex);
                stopRecord.name = execute.isNull(nameIndex) ? null : execute.getText(nameIndex);
                stopRecord.type = (int) execute.getLong(typeIndex);
                stopRecord.color = execute.isNull(colorIndex) ? null : execute.getText(colorIndex);
                stopRecord.geometry = execute.isNull(geometryIndex) ? null : execute.getText(geometryIndex);
                arrayList.add(stopRecord);
            }
            return arrayList;
        } finally {
            execute.close();
        }
    }

    private Object queryFavourites(TicketProvider provider, SQLiteConnection databaseConnection, List list) {
        return provider.queries.query(databaseConnection, list);
    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
