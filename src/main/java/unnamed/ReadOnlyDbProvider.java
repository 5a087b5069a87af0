/*
 * Opens a SQLite connection through the helper for the stored database name, then makes it
 * read-only before returning it.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class ReadOnlyDbProvider implements StatementFactory {
    public final zl.a openHelper;
    public final String dbName;

    public ReadOnlyDbProvider(zl.a helper, String dbName) {
        this.openHelper = helper;
        this.dbName = dbName;
    }

    @Override
    public final Object create() {
        zl.a helper = this.openHelper;
        String dbName = this.dbName;

        SQLiteConnection connection = helper.a(dbName);

        String query = "PRAGMA query_only = 1";
        // With query_only set, SQLite rejects any statement that would change the database on this
        // connection.
        SQLite.execSQL(connection, query);

        return connection;
    }
}
