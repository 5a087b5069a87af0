/*
 * Runs a subclass-supplied INSERT statement on a SQLite connection for one object or for a
 * collection, and returns the new row ids. Subclasses give the SQL text and bind an object's
 * values into the prepared statement. Both insert and insertAll prepare the statement once, bind
 * and step it, and close it on the normal path and on the exception path.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BatchInsertStatement {
    public abstract void bind(SQLiteStatement sqlStatement, Object obj);

    public abstract String getInsertSql();

    public long insert(SQLiteConnection databaseConnection, Object obj) {
        databaseConnection.getClass();
        if (obj == null) {
            // A null object inserts nothing and reports -1 instead of a row id.
            return -1L;
        }
        SQLiteStatement statement = databaseConnection.prepare(getInsertSql());
        try {
            bind(statement, obj);
            statement.step();
        } catch (Throwable th) {
            // closeFinally closes the statement and attaches any failure from closing to th before
            // th is rethrown.
            AutoCloseableKt.closeFinally(statement, th);
            throw th;
        }
        AutoCloseableKt.closeFinally(statement, (Throwable) null);
        return SQLiteConnectionUtil.getLastInsertedRowId(databaseConnection);
    }

    public List insertAll(SQLiteConnection databaseConnection, Collection collection) {
        databaseConnection.getClass();
        if (collection == null) {
            return Collections.emptyList();
        }
        List<Long> ids = new ArrayList<>();
        SQLiteStatement statement = databaseConnection.prepare(getInsertSql());
        try {
            for (Object next : collection) {
                if (next != null) {
                    bind(statement, next);
                    statement.step();
                    // Reset lets the same prepared statement be bound again for the next element.
                    // Each id is read right after its own step, so the ids follow the collection's
                    // iteration order.
                    statement.reset();
                    ids.add(Long.valueOf(SQLiteConnectionUtil.getLastInsertedRowId(databaseConnection)));
                } else {
                    // Null elements keep their slot with -1, so the collection [a, null, b] gives
                    // [idA, -1, idB].
                    ids.add(-1L);
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            AutoCloseableKt.closeFinally(statement, th);
            throw th;
        }
        AutoCloseableKt.closeFinally(statement, (Throwable) null);
        return ids;
    }
}
