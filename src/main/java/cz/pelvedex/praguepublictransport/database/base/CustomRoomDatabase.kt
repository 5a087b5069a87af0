/*
 * Room database base class plus file maintenance helpers for its databases. The integrity check
 * opens a closed database before asking SQLite for its integrity result. It reports a failure as
 * false, and the log message depends on whether the error text points to a password or key problem
 * or to corruption. Close-and-delete first closes the database, and for network downloads also its
 * open helper, then notifies the callback and removes the main file and a fixed set of sidecar
 * files named after the database. The companion's static wrappers share one DatabaseMaintenance
 * instance. They lock the companion object, while the helper methods lock that instance.
 */
package cz.pelvedex.praguepublictransport.database.base

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

import android.content.Context
import android.net.Uri
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import android.database.sqlite.SQLiteException
import java.io.File
import unnamed.AnalyticsLogger
import unnamed.AppLogger

/**
 * Subclasses are Room databases, and initInvalidationTracker exposes Room's internal tracker setup
 * through a public method.
 */
@Suppress("unused")
abstract class CustomRoomDatabase : RoomDatabase()
{
    /* Called by the open delegates, which live outside this class, on each open */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * onClose is called by closeDatabase after the close calls, and only when a non-null database
     * was passed.
     */
    interface DatabaseCloseCallback {
        fun getDatabaseName() : String
        fun onClose()
    }

    /**
     * Each method is synchronized on its DatabaseMaintenance instance, so calls that go through
     * the shared helper run one at a time.
     */
    class DatabaseMaintenance { // helper functions

        /* Check if database file is corrupted */
        @Synchronized
        fun <T : RoomDatabase?> isIntegrityOk(queue: T?, databaseName: String): Boolean {
            // The result stays false when queue is null or when any step throws SQLiteException.
            var result = false
            try {
                if (queue !== null) {
                    // Reading writableDatabase opens a closed database, so the integrity query
                    // below runs against an open file.
                    if (!queue.isOpen)
                        queue.openHelper.writableDatabase
                    result = queue.openHelper.writableDatabase.isDatabaseIntegrityOk
                }
            }
            catch (e: SQLiteException) {
                result = false
                // A null message becomes "" and so takes the corruption branch. Both branches
                // return false and differ only in what they log.
                val message = e.message ?: ""
                // The match ignores case, so "Cipher" or "KEY" anywhere in the text counts as a
                // key or password problem.
                if (message.contains("password", true) ||
                        message.contains("cipher", true) ||
                        message.contains("key", true)) {
                    // The recorded Throwable has a message like "<databaseName>: Password changed,
                    // delete will proceed..." and keeps the SQLite error as its cause.
                    AnalyticsLogger.recordException2(Throwable(java.lang.String.format("%s: %s", databaseName, "Password changed, delete will proceed..."), e))
                    AppLogger.log.info("Password changed, delete will proceed...")
                } else {
                    AnalyticsLogger.recordException2(Throwable(java.lang.String.format("%s: %s", databaseName, "Database corrupted, revert to old should proceed..."), e))
                    AppLogger.log.info("Database corrupted, revert to old should proceed...")
                }
            }
            return result
        }

        /* Close database and delete all it's files */
        @Synchronized
        fun <T: RoomDatabase?> closeAndDelete(context: Context, queue: T?, databaseName: String, fromNetwork: Boolean, callback: DatabaseCloseCallback?) {
            AppLogger.log.debug("%s: closeAndDeleteDatabase", databaseName)
            // The database is closed before its files are removed, so the connection no longer
            // uses them when they are deleted.
            closeDatabase(queue, fromNetwork, callback)
            deleteDatabaseFiles(context, databaseName)
        }

        /* Close database */
        @Synchronized
        fun <T : RoomDatabase?> closeDatabase(queue: T?, fromNetworkDownload: Boolean, callback: DatabaseCloseCallback?) {
            // When queue is null, nothing is closed and the callback is not called.
            if(queue != null){
                queue.close()

                // The open helper is closed only for network downloads. closeAndDeleteDatabase
                // always passes false, so there only close runs.
                if (fromNetworkDownload)
                    queue.openHelper.close()

                callback?.onClose()
            }
        }

        /* Delete all database files */
        @Synchronized
        fun deleteDatabaseFiles(context: Context, databaseName: String) {
            // The main file goes through Context.deleteDatabase. The remaining names are resolved
            // in the app's database directory and are deleted only if they exist.
            AppLogger.log.debug("%s: deleteDatabaseFully", databaseName)

            // delete main database
            context.deleteDatabase("$databaseName.sqlite")

            // delete extra files
            deleteFileIfExists(context.getDatabasePath("$databaseName.sqlite-wal"))
            // For a database named x, this removes x.sqlite-shm and then the download, backup and
            // patch variants such as x.old.sqlite and x.zip.
            deleteFileIfExists(context.getDatabasePath("$databaseName.sqlite-shm"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.newer.sqlite"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.prepacked.sqlite"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.old.sqlite"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.incomplete.sqlite"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.zip"))
            deleteFileIfExists(context.getDatabasePath("$databaseName.patched.sqlite"))
        }

        /* Check if file exists and if so, delete it */
        @Synchronized
        fun deleteFileIfExists(filePath: File?) {
            // fileExists has already ruled out null, so the !! below cannot throw. The boolean
            // result of delete is ignored.
            if (fileExists(filePath)) {
                AppLogger.log.debug("Deleting file: %s", filePath?.name)

                filePath!!.delete()
            }
        }

        /* Check if file exists */
        @Synchronized
        fun fileExists(filePath: File?) : Boolean {
            // A null file counts as missing.
            return filePath != null && filePath.exists()
        }

        /* Rename database */
        @Synchronized
        fun renameDatabase(context: Context, databaseName: String?, newName: String?) : Boolean {
            // The result is false when the source file is missing. Otherwise it is whatever
            // renameTo returns for the new path in the same directory.
            var result = false
            val old = context.getDatabasePath(databaseName)
            if (fileExists(old))
                result = old.renameTo(context.getDatabasePath(newName))
            AppLogger.log.debug("Renaming file: %s, to: %s, result: %b", databaseName, newName, result)
            return result
        }
    }

    /**
     * Static members for Java callers. The path helpers always point at "<name>.sqlite" in the
     * application's database directory.
     */
    companion object {
        /* Path and file: URI of a database's main file (ParkingZonesDatabase) */
        @JvmStatic
        fun getDatabaseFilePath(databaseName: String): String =
            CustomApplication.instance.getDatabasePath("$databaseName.sqlite").path

        /**
         * Turns that path into a file: URI string, so for name x the URI ends in /x.sqlite.
         */
        @JvmStatic
        fun getDatabaseFileUri(databaseName: String): String = Uri.fromFile(File(getDatabaseFilePath(databaseName))).toString()

        /**
         * The single DatabaseMaintenance instance that all companion wrappers use.
         */
        @JvmField
        val helper = DatabaseMaintenance()

        /* Check if database file is corrupted */
        @JvmStatic
        @Synchronized
        fun <T : RoomDatabase?> checkIntegrity(queue: T?, databaseName: String): Boolean {
            // The companion lock is taken first, then the helper's lock inside isIntegrityOk.
            return helper.isIntegrityOk(queue, databaseName)
        }

        /* Close database and delete all it's files */
        @JvmStatic
        @Synchronized
        fun closeAndDeleteDatabase(
            context: Context,
            queue: RoomDatabase?,
            databaseName: String,
        ) {
            // fromNetwork is false and there is no callback, so only queue.close runs before the
            // files are deleted.
            helper.closeAndDelete(context, queue, databaseName, false, null)
        }
    }
}
