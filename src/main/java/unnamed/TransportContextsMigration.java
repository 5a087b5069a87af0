/*
 * Migration that adds an extras column to transport_contexts and creates a unique index over
 * backend name, priority and extras. It then drops the older index.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class TransportContextsMigration implements MigrationRunner.Migration {

    @Override
    public final void migrate(SQLiteDatabase DB) {
        DB.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        DB.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        DB.execSQL("DROP INDEX contexts_backend_priority");
    }
}
