/*
 * Compiles AppState's SQL into a statement on Room's writable database, after asserting that the
 * call is off the main thread and outside a suspending transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class SqliteStatementProvider implements StatementFactory {
    public final AppState queryHolder;

    public SqliteStatementProvider(AppState appState) {
        this.queryHolder = appState;
    }

    @Override
    public final Object createStatement() {
        AppState appState = this.queryHolder;
        String query = appState.getSql();
        // appState.database must be a RoomDatabase, or the cast fails.
        RoomDatabase database = (RoomDatabase) appState.database;
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        return database.getOpenHelper().getWritableDatabase().compileStatement(query);
    }
}
