/*
 * On each open of a prepacked database, rebuilds the schema from the app's definition while
 * keeping its rows. It first lists the sqlite_master entries, skipping internal sqlite_ and
 * android_ names, with a rough foreign key score per entry. It then drops every non-table object
 * and moves each table to an asset_ name. Next it lets the SchemaCallback create the new tables
 * and copies rows across in order of foreign key count. It finishes by calling the open hook,
 * dropping the asset_ tables, vacuuming and replaying the saved trigger SQL. The list read at the
 * start drives every later step, so the steps must keep this order.
 */
package cz.pelvedex.praguepublictransport.database.base

import androidx.room.RoomDatabase

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.SQLiteMasterComponent
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.SchemaCallback

/**
 * mCallback supplies the new schema, the per-table column list used for copying, and the hook that
 * runs after copying.
 */
class PrepackedDatabaseCallback(
    val mContext: Context,
    val mDbName: String,
    val mCallback: SchemaCallback
) : RoomDatabase.Callback() {
    override fun onOpen(database: SupportSQLiteDatabase) {
        val context: Context = mContext
        OfflineRoomDatabase.OfflineDbFiles.logDatabaseEvent(context, mDbName, "_open_prepacked", null)

        // read the sqlite_master entries together with a foreign key flag
        val data = ArrayList<SQLiteMasterComponent?>()
        // foreign_key_flag adds two 0/1 tests, so it ranges from 0 to 2. For example, SQL
        // containing both "FOREIGN KEY" and " REFERENCES " scores 2.
        var cursor: Cursor = database.query("SELECT *,(instr(sql,'FOREIGN KEY') > 0) + (instr(sql,' REFERENCES ')> 0) AS foreign_key_flag FROM sqlite_master WHERE lower(name) NOT LIKE 'sqlite_%' AND lower(name) NOT LIKE 'android_%'")
        while (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val tblName = cursor.getString(cursor.getColumnIndex("tbl_name"))
            val sql = cursor.getString(cursor.getColumnIndex("sql"))
            val foreignKeyFlag = cursor.getInt(cursor.getColumnIndex("foreign_key_flag"))
            val item = SQLiteMasterComponent()
            item.name = name
            item.type = type
            item.ownningTable = tblName
            item.sql = sql
            item.foreignKeyFlag = foreignKeyFlag
            item.foreignKeyCount = 0
            // foreign_key_list returns one row per referencing column, so a table with a
            // two-column key and one single-column key gets a count of 3.
            if (cursor.getInt(cursor.getColumnIndex("foreign_key_flag")) > 0) {
                // check foreign key count
                var foreignCursor = database.query("PRAGMA foreign_key_list('$name');")
                val foreignKeyCount: Int = foreignCursor.count
                foreignCursor.close()
                item.foreignKeyCount = foreignKeyCount
            }
            data.add(item)
        }
        cursor.close()

        // drop everything that is not a table
        for (component in data) if (component!!.type != "table") {
            // Indexes, views and triggers are dropped by name. Triggers are run again at the end
            // from the SQL saved in data.
            database.execSQL("DROP " + component.type + " IF EXISTS " + component.name)
        }

        // disable foreign keys and rename all current tables
        val foreignKeysCursor: Cursor = database.query("PRAGMA foreign_keys")
        // The current foreign_keys setting is saved so the last step can turn it back on only if
        // it was on before.
        val foreignKeysWereOn = foreignKeysCursor.moveToFirst() && foreignKeysCursor.getInt(0) == 1
        foreignKeysCursor.close()
        database.execSQL("PRAGMA foreign_keys = OFF")
        for (component in data) if (component!!.type == "table") {
            val current = component.name
            // For example, table stops becomes asset_stops, which frees the original name for
            // onCreateSchema.
            database.execSQL("ALTER TABLE $current RENAME TO asset_$current")
        }

        // rebuild the default schema
        val callback = mCallback
        // This must run after the renames, or the new tables would collide with the old names.
        callback.onCreateSchema(database)

        // copy the old rows into the new tables, ordered by foreign key count
        val replacements: HashMap<String, String> = callback.getTableSqlMap()
        // maxEffort is the largest foreign key count of any table. Counts 0, 1 and 3 give four
        // passes, 0 to 3.
        var maxEffort = 0
        for (component in data) if (component!!.type == "table") if (component.foreignKeyCount > maxEffort) maxEffort = component.foreignKeyCount
        for (effort in 0..maxEffort) {
            for (component in data) {
                val type = component!!.type
                val name = component.name
                // Only tables with an entry in getTableSqlMap are copied, using the mapped text as
                // the SELECT list. INSERT OR IGNORE skips rows that break a constraint. Tables
                // with fewer foreign key columns are filled first.
                if (type == "table") if (component.foreignKeyCount == effort) if (replacements.containsKey(name)) database.execSQL("INSERT OR IGNORE INTO $name SELECT ${replacements[name]} FROM asset_$name;")
            }
        }

        // call the open method
        callback.onOpenSchema(database)

        // clean up the old tables
        maxEffort = 0
        for (component in data) if (component!!.type == "table") if (component.foreignKeyCount > maxEffort) maxEffort = component.foreignKeyCount
        // The asset_ tables are dropped in reverse, highest count first.
        for (effort in maxEffort downTo 0) {
            for (component in data) {
                if (component!!.type == "table" && component.foreignKeyCount == effort) database.execSQL("DROP " + component.type + " IF EXISTS asset_" + component.name)
            }
        }
        // VACUUM rebuilds the file after the drops to reclaim their space.
        database.execSQL("VACUUM")

        // recreate the triggers
        for (component in data) if (component!!.type == "trigger") {
            // Each saved trigger statement is run again now that the new tables exist.
            database.execSQL(component.sql!!)
        }

        // restore foreign key enforcement to its previous state
        if (foreignKeysWereOn) database.execSQL("PRAGMA foreign_keys = ON")
    }

}
