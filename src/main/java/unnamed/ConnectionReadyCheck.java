/*
 * Reports whether the Room database held by the provider can take statements. The result is true
 * when the database uses no connection manager; otherwise it is true only if the manager's SQLite
 * database exists and is open.
 */
package unnamed;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ConnectionReadyCheck implements StatementFactory {

    public final DatabaseHolder provider;

    public ConnectionReadyCheck(DatabaseHolder provider) {
        this.provider = provider;
    }

    @Override
    public final Object isConnectionReady() {
        RoomDatabase database = provider.database;
        boolean ready;
        if (database.usesConnectionManager()) {
            ConnectionManager manager = database.connectionManager;
            if (manager == null) {
                // A null manager ends in an exception rather than a false result. The throw after
                // the call keeps the method from going on past this point.
                KotlinChecks.throwUninitialized("connectionManager");
                throw null;
            }

            SupportSQLiteDatabase sqliteDb = manager.sqliteDatabase;
            ready = sqliteDb != null ? sqliteDb.isOpen() : false;
        } else {
            ready = true;
        }
        return ready;
    }
}
