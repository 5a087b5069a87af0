/*
 * Room open delegate for a version-2 database holding one settings table of six non-null TEXT
 * columns keyed by id. createAllTables builds that table and stores the identity hash, onOpen
 * starts invalidation tracking, and onValidateSchema compares the live table with the expected
 * definition.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class SettingsSchemaDelegate extends RoomOpenDelegate {
    public final IptSettingsDatabase_Impl db;

    public SettingsSchemaDelegate(IptSettingsDatabase_Impl database) {
        // The first hash must stay equal to the one inserted into room_master_table.
        super(2, "d2bf1f83895d7d9e11b0b003b5b32597", "86179f80057559436d98e7ee0b884725");
        this.db = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `global_value` TEXT NOT NULL, `initial_value` TEXT NOT NULL, `default_value` TEXT NOT NULL, `min_value` TEXT NOT NULL, `max_value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed key, and INSERT OR REPLACE keeps a single row if creation runs
        // again.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2bf1f83895d7d9e11b0b003b5b32597')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // Only settings is dropped; room_master_table stays.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `settings`");
    }

    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        int version = IptSettingsDatabase_Impl.VERSION;
        // Connects the invalidation tracker to this connection on every open.
        this.db.initInvalidationTracker(db);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        HashMap hashMap = new HashMap(6);
        // Column arguments are name, type, not-null, primary-key position (1 only for id), no
        // default value, and created-from 1.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap.put("global_value", new TableInfo.Column("global_value", "TEXT", true, 0, null, 1));
        hashMap.put("initial_value", new TableInfo.Column("initial_value", "TEXT", true, 0, null, 1));
        hashMap.put("default_value", new TableInfo.Column("default_value", "TEXT", true, 0, null, 1));
        hashMap.put("min_value", new TableInfo.Column("min_value", "TEXT", true, 0, null, 1));
        // putAndCollect adds the sixth column; its returned set is the foreign-key set, and an
        // empty set gives the expected indices.
        HashSet putAndCollect = Assertions.putAndCollect(hashMap, "max_value", new TableInfo.Column("max_value", "TEXT", true, 0, null, 1), 0);
        TableInfo expected = new TableInfo("settings", hashMap, putAndCollect, new HashSet(0));
        TableInfo read = TableInfo.read(db, "settings");
        // Any difference fails validation with a message showing the expected and found tables.
        if (!expected.equals(read)) {
            return new RoomOpenDelegate.ValidationResult(false, MessageBuilder.concatParts("settings(cz.pelvedex.praguepublictransport.database.data.IptSettings).\n Expected:\n", expected, "\n Found:\n", read));
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

}
