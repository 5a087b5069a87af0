/*
 * SQLite open-helper callback that does nothing on create or upgrade. On open, it writes its own
 * version into the database only when that version is below 1.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class VersionedDatabaseCallback(
    @JvmField val version: Int,
    callbackVersion: Int): SupportSQLiteOpenHelper.Callback(callbackVersion) {
    override fun onCreate(db: SupportSQLiteDatabase) {}
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    override fun onOpen(db: SupportSQLiteDatabase) {
        if (this.version < 1) {
            db.version = this.version
        }
    }

}
