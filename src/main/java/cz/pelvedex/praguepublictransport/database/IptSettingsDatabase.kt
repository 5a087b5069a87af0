/*
 * Keeps one process-wide handle to a Room settings database whose file can be swapped for
 * downloaded or prepacked copies. Callers go through the companion, which delegates to one
 * DatabaseManager. Its synchronized methods pass file work to OfflineDbFiles under the name
 * "IptSettings" and the file "ipt_settings_db". The shared callback links those operations back by
 * storing update times in AppPreferences, reopening through the manager and clearing the cached
 * instance on close. Writers bracket their work with lockForWrite and unlockForWrite on a shared
 * read-write lock.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.concurrent.locks.ReentrantReadWriteLock
import unnamed.AppPreferences
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.IptSettingsRepository

abstract class IptSettingsDatabase : OfflineRoomDatabase() {
    abstract fun settingsDao(): IptSettingsRepository

    /**
     * Every method locks this single manager object, the same monitor the callback's onPatchFailed
     * takes, so these operations never interleave.
     */
    class DatabaseManager {
        @Synchronized
        fun createDatabase(context: Context): IptSettingsDatabase {
            // The current handle is passed in and the result stored in the volatile field, so
            // later getInstance calls see it.
            instance =
                OfflineDbFiles.getOrBuildDatabase(
                    context,
                    instance,
                    IptSettingsDatabase::class.java,
                    "IptSettings",
                    "ipt_settings_db",
                    SettingsSchema(),
                    OfflineRoomDatabase.MIGRATION_1_2
                )
            return instance!!
        }

        @Synchronized
        fun getInstance(context: Context): IptSettingsDatabase {
            if (instance != null) {
                // An existing handle is first offered a newer file. If the callback's onClose has
                // cleared instance along the way, the null check below rebuilds it.
                OfflineDbFiles.applyNewerFile(context, instance, "IptSettings", callback)
            }

            if (instance == null) {
                createDatabase(context)
            }

            return instance!!
        }

        @Synchronized
        fun restoreDatabase(
            context: Context,
            response: ResponseBody,
            forceRestore: Boolean
        ): Boolean {
            // forceRestore and the Boolean result pass through unchanged, and the shared callback
            // goes with them.
            return OfflineDbFiles.processResponseBody(
                context,
                response,
                "IptSettings",
                forceRestore,
                updateCallback = callback
            )
        }

        @Synchronized
        fun resetDatabase(application: CustomApplication) {
            OfflineDbFiles.copyPrepackedFromAssets(
                application,
                instance,
                "IptSettings",
                updateCallback = callback
            )
        }

        @Synchronized
        fun deleteDatabaseFile(application: CustomApplication) {
            CustomRoomDatabase.helper.deleteDatabaseFiles(application, "IptSettings")
        }

    }

    companion object {
        @JvmField
        val manager = DatabaseManager()

        /**
         * This is volatile so reads outside the manager's lock, such as in the callback, see the
         * latest handle. Null means the next getInstance builds one.
         */
        @Volatile
        @JvmField
        var instance: IptSettingsDatabase? = null

        @JvmField
        val callback: OfflineDbFiles.OfflineUpdateCallback = object : OfflineDbFiles.OfflineUpdateCallback {
            override fun onReverted() {
                // Moves the stored previous time into the first slot. The constant fills the
                // second slot, and it is also the fallback when the key is missing.
                AppPreferences.instance.saveIptSettingsDbUpdateTimes(
                    AppPreferences.instance.getLong2("offline_db_ipt_settings_last_update_old", 1788852771378L),
                    1788852771378L
                )
            }

            override fun onPatchFailed(context: Context) {
                // Locks manager, the monitor DatabaseManager's methods use, so a revert cannot
                // overlap a create, restore or reset.
                synchronized(manager) {
                    OfflineDbFiles.revertToOldFile(context, instance, "IptSettings", callback)
                }
            }

            override fun getLastUpdateTime(): Long {
                return AppPreferences.instance.getLastUpdateSeconds("offline_db_ipt_settings_last_update")
            }

            override fun setLastUpdateTime(timeSec: Long) {
                // The new time goes in the first slot and the current last-update value in the
                // second, so the value being replaced is kept.
                AppPreferences.instance.saveIptSettingsDbUpdateTimes(
                    timeSec,
                    AppPreferences.instance.getLong2("offline_db_ipt_settings_last_update", 1788852771378L)
                )
            }

            override fun getDatabaseName(): String = "ipt_settings_db"

            override fun onClose() {
                instance = null
            }

            override fun <T : RoomDatabase> openDatabase(context: Context): T {
                // The cast holds only when T is IptSettingsDatabase or a supertype. Otherwise the
                // caller gets a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                return manager.createDatabase(context) as T
            }
        }

        /**
         * Locks the companion object, then manager inside getInstance, so this path takes two
         * monitors in that order.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): IptSettingsDatabase {
            return manager.getInstance(context)
        }

        @JvmField
        val rwLock = ReentrantReadWriteLock()

        @JvmField
        val writeLock: ReentrantReadWriteLock.WriteLock = rwLock.writeLock()

        // Registers the write lock for the database file before taking it
        @JvmStatic
        fun lockForWrite() {
            AppLogger.logger.log("lockWrite")
            val context = CustomApplication.instance.applicationContext
            OfflineDbFiles.logWriteLock(
                context,
                "ipt_settings_db",
                rwLock
            )
            // The lock is reentrant, so a thread may take it again but must then call
            // unlockForWrite the same number of times.
            writeLock.lock()
        }

        @JvmStatic
        fun unlockForWrite() {
            val context = CustomApplication.instance.applicationContext
            OfflineDbFiles.logWriteUnlock(
                context,
                "ipt_settings_db",
                rwLock
            )
            AppLogger.logger.log("unlockWrite")
            // This throws IllegalMonitorStateException if the calling thread does not hold the
            // write lock.
            writeLock.unlock()
        }

        @JvmStatic
        @Synchronized
        fun resetDatabase(application: CustomApplication) {
            manager.resetDatabase(application)
        }

        @JvmStatic
        @Synchronized
        fun delete(application: CustomApplication) {
            manager.deleteDatabaseFile(application)
        }
    }

    class SettingsSchema : OfflineDbFiles.SchemaCallback {
        override fun onCreateSchema(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this run against a file that already has the table. The id
            // primary key keeps each setting to one row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `global_value` TEXT NOT NULL, `initial_value` TEXT NOT NULL, `default_value` TEXT NOT NULL, `min_value` TEXT NOT NULL, `max_value` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }

        override fun onOpenSchema(db: SupportSQLiteDatabase) {
        }

        // Table name to its column list
        override fun getTableSqlMap(): HashMap<String, String> {
            val map = HashMap<String, String>()
            // Keep this column order in step with the CREATE TABLE above whenever a column is
            // added.
            map["settings"] = "id, global_value, initial_value, default_value, min_value, max_value"
            return map
        }
    }
}
