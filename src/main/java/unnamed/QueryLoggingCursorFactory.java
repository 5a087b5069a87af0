/*
 * A cursor factory that hands each query the database runs through it to the tracer's logger, then
 * returns a standard SQLiteCursor, so query results stay unchanged.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class QueryLoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final QueryTracer tracer;

    public QueryLoggingCursorFactory(QueryTracer tracer) {
        this.tracer = tracer;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        Logger logger = this.tracer.logger;
        // A null query fails here, before anything is logged.
        Objects.requireNonNull(query);
        logger.record(new QueryEvent(query));
        return new SQLiteCursor(driver, editTable, query);
    }
}
