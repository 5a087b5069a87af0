/*
 * Room open delegate at schema version 2 for a database holding the single timeKey table. It
 * creates and drops that table and records in room_master_table the same string it passes to
 * super. It also starts the invalidation tracker on open. On validation it compares the table read
 * from the connection with the expected layout.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class TimeKeysOpenDelegate extends RoomOpenDelegate {
    public final TimeKeysDatabase_Impl db;

    public TimeKeysOpenDelegate(TimeKeysDatabase_Impl db) {
        // The first string must equal the value inserted into room_master_table in
        // createAllTables.
        super(2, "4108ea0431aea80f9da36fa604a594d3", "09da59c6863e7f97497128e54145c169");
        this.db = db;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // timestamp is the non-null integer primary key, so there is at most one row per
        // timestamp; key may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timeKey` (`timestamp` INTEGER NOT NULL, `key` TEXT, PRIMARY KEY(`timestamp`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4108ea0431aea80f9da36fa604a594d3')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timeKey`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        this.db.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Uses Room's helper to drop FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        HashMap columnsTimeKey = new HashMap(2);
        // Column arguments are name, type, notNull, primary-key position, default value and
        // created-from; timestamp is not null and first in the key, while key below is nullable
        // and not part of it.
        columnsTimeKey.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
        // adds the "key" column and creates the (empty) foreign key set
        HashSet foreignKeysTimeKey = Assertions.putAndCreateSet(columnsTimeKey, "key", new TableInfo.Column("key", "TEXT", false, 0, null, 1), 0);
        HashSet indicesTimeKey = new HashSet(0);
        TableInfo tableInfo = new TableInfo("timeKey", columnsTimeKey, foreignKeysTimeKey, indicesTimeKey);
        TableInfo existingTimeKey = TableInfo.Companion.read(connection, "timeKey");
        if (tableInfo.equals(existingTimeKey)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        // On mismatch Room receives false and a message listing the expected and found table info,
        // for example after a column type change.
        return new RoomOpenDelegate.ValidationResult(false, "timeKey(cz.pelvedex.praguepublictransport.models.TimeKey).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTimeKey);
    }
}
