/*
 * Migration step that adds three columns to the events table: a text id and two experiment-id
 * blobs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class AddExperimentColumnsMigration implements SchemaManager.Migration {
    @Override
    public final void migrate(SQLiteDatabase database) {
        // SQLite's ALTER TABLE adds one column per statement, so each column needs its own call,
        // and existing rows get NULL in it.
        database.execSQL("ALTER TABLE events ADD COLUMN pseudonymous_id TEXT");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_clear_blob BLOB");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_encrypted_blob BLOB");
    }
}
