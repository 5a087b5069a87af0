/*
 * Exposes seven DAO getters over one offline database and runs its file lifecycle through
 * OfflineDbFiles under the tag "Stops". The companion keeps the shared instance. Its getInstance,
 * buildDatabase, updateIfNeeded and asset-copy methods run under the companion's monitor. The
 * callback object is what OfflineDbFiles calls back into to reopen the database, record or restore
 * update times, and forget a closed instance. A separate read/write lock lets readers share the
 * database while a writer has it alone, and every lock call needs a matching unlock on the same
 * thread.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.EntranceDao
import unnamed.LineDao
import unnamed.MunicipalityDao
import unnamed.StandDao
import unnamed.StandLineDao
import unnamed.StopDao
import unnamed.ZoneExceptionDao

abstract class StopsDatabase : OfflineRoomDatabase() {

    abstract fun stopDao(): StopDao
    abstract fun standDao(): StandDao
    abstract fun lineDao(): LineDao
    abstract fun standLineDao(): StandLineDao
    abstract fun entranceDao(): EntranceDao
    abstract fun zoneExceptionDao(): ZoneExceptionDao
    abstract fun municipalityDao(): MunicipalityDao

    companion object {
        /**
         * Volatile, so a thread reading it outside the companion's monitor sees the latest
         * assignment; it is null until buildDatabase runs and again after onClose.
         */
        @Volatile
        @JvmField
        var instance: StopsDatabase? = null

        // Synchronization primitives for thread safety
        @JvmField
        val rwLock = ReentrantReadWriteLock()
        /**
         * Both views come from one ReentrantReadWriteLock: many threads may hold the read lock at
         * once, the write lock excludes all readers, and a thread holding only the read lock that
         * then calls lockWrite waits forever.
         */
        @JvmField
        val readLock: ReentrantReadWriteLock.ReadLock = rwLock.readLock()
        @JvmField
        val writeLock: ReentrantReadWriteLock.WriteLock = rwLock.writeLock()

        /**
         * Passed to every OfflineDbFiles call that switches, reverts or replaces the file, so
         * those calls can learn the file name and update time and reopen or forget the instance.
         */
        @JvmField
        val callback = object : OfflineDbFiles.OfflineUpdateCallback {
            override fun onPatchFailed(context: Context) {
                // Takes the companion's monitor, which the @Synchronized companion methods also
                // hold, so a revert cannot interleave with getInstance or an update.
                synchronized(this@Companion) {
                    OfflineDbFiles.revertToOldFile(context, instance, "Stops", this)
                }
            }

            // Stores the new update time and keeps the previous one so it can be restored
            override fun setLastUpdateTime(time: Long) {
                // The second argument is whatever the current-time key holds before this save, or
                // the same fixed fallback the other calls pass.
                AppPreferences.instance.saveStopsDbUpdateTimes(
                    time,
                    AppPreferences.instance.getLong2("offline_db_stops_last_update", 1788852771378L)
                )
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T : RoomDatabase> openDatabase(context: Context): T {
                // buildDatabase also stores the result in instance; the cast is unchecked, so a
                // caller expecting another type fails only where it uses the result.
                return buildDatabase(context) as T
            }

            // Puts the previous update time back and resets the stored previous one
            override fun onReverted() {
                AppPreferences.instance.saveStopsDbUpdateTimes(
                    AppPreferences.instance.getLong2("offline_db_stops_last_update_old", 1788852771378L),
                    1788852771378L
                )
            }

            override fun onClose() {
                // Clearing the reference makes the next getInstance build a new database instead
                // of returning a closed one.
                instance = null
            }

            override fun getDatabaseName(): String {
                // File name passed to getOrBuildDatabase and to the lock logging, distinct from
                // the "Stops" tag used in the OfflineDbFiles calls.
                return "stops_db"
            }

            override fun getLastUpdateTime(): Long {
                return AppPreferences.instance.getLastUpdateSeconds("offline_db_stops_last_update")
            }
        }

        @JvmStatic
        fun lockRead() {
            AppLogger.debug("lockRead")
            // Logging runs before lock() here and before unlock() below, so each log call sees
            // rwLock as it was before this thread's change.
            OfflineDbFiles.logReadLock(CustomApplication.instance.applicationContext, callback.getDatabaseName(), rwLock)
            readLock.lock()
        }

        @JvmStatic
        fun unlockRead() {
            // Must run on the thread that called lockRead; ReentrantReadWriteLock throws
            // IllegalMonitorStateException when that thread does not hold the read lock.
            OfflineDbFiles.logReadUnlock(CustomApplication.instance.applicationContext, callback.getDatabaseName(), rwLock)
            AppLogger.debug("unlockRead")
            readLock.unlock()
        }

        @JvmStatic
        fun lockWrite() {
            AppLogger.debug("lockWrite")
            OfflineDbFiles.logWriteLock(CustomApplication.instance.applicationContext, callback.getDatabaseName(), rwLock)
            // Blocks until every reader has released; it is reentrant, so each lockWrite needs its
            // own unlockWrite.
            writeLock.lock()
        }

        @JvmStatic
        fun unlockWrite() {
            OfflineDbFiles.logWriteUnlock(CustomApplication.instance.applicationContext, callback.getDatabaseName(), rwLock)
            AppLogger.debug("unlockWrite")
            writeLock.unlock()
        }

        @Synchronized
        fun delete(application: CustomApplication) {
            // Removes the "Stops" files without touching instance, so a later getInstance still
            // sees the old reference.
            CustomRoomDatabase.helper.deleteDatabaseFiles(application, "Stops")
        }

        /**
         * Get database instance, creating it if needed
         *
         * @param context Application context
         * @return StopsDatabase instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): StopsDatabase {
            // With an open instance, applyNewerFile may switch files; if that leaves instance null
            // (onClose clears it), the database is rebuilt here.
            if (instance != null) {
                OfflineDbFiles.applyNewerFile(context, instance, "Stops", callback)
                if (instance == null) {
                    buildDatabase(context)
                }
            } else {
                buildDatabase(context)
            }
            // Each branch either found instance set or ran buildDatabase, whose own !! throws when
            // no database comes back.
            return instance!!
        }

        @JvmStatic
        @Synchronized
        fun deleteDatabase(app: CustomApplication) {
            // Copies the prepacked "Stops" database from the app assets, given the open instance
            // and the callback to act on.
            OfflineDbFiles.copyPrepackedFromAssets(app, instance, "Stops", callback)
        }

        @JvmStatic
        @Synchronized
        fun updateIfNeeded(context: Context, res: ResponseBody, from: Boolean): Boolean {
            // Passes the response body and the from flag unchanged and returns OfflineDbFiles'
            // result; the companion monitor keeps this from overlapping getInstance or the asset
            // copy.
            return OfflineDbFiles.processResponseBody(context, res, "Stops", from, callback)
        }

        @Synchronized
        fun buildDatabase(context: Context): StopsDatabase {
            // Passes the current instance in, together with the schema callback, and stores the
            // result before returning; a null result makes the !! throw.
            instance = OfflineDbFiles.getOrBuildDatabase(
                context,
                instance,
                StopsDatabase::class.java,
                "Stops",
                callback.getDatabaseName(),
                StopsDatabaseSchemaCallback.getCallback()
            ) as StopsDatabase?
            return instance!!
        }
    }
}
