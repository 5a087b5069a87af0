/*
 * Room database of mobility operators, data sources, geofencing zones, payment methods, transport
 * modes and vehicle stations, kept as an offline file that OfflineDbFiles can replace, update or
 * revert. The companion holds the single instance, and its getInstance, tryUpdate, resetDatabase
 * and delete forward to MANAGER, whose methods are all synchronized on MANAGER, so instance swaps
 * happen one at a time. IPT_DATABASE_CALLBACKS lets OfflineDbFiles read and save update times,
 * reopen the database through createInstance and clear instance through onClose. Writers bracket
 * changes with lockForWrite and unlockForWrite, which take LOCK's write half and log each step.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import unnamed.AppPreferences
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.Checks2
import unnamed.IptMobilityOperatorDao

abstract class IptDatabase : OfflineRoomDatabase() {

    /**
     * The only DAO this database declares.
     */
    abstract fun getDao(): IptMobilityOperatorDao?

    class Manager {

        // Supplies the raw schema for the offline file: tables on create, indexes on every open,
        // and each table's column list.
        class IptSchemaCallback : OfflineDbFiles.SchemaCallback {
            override fun onCreateSchema(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets these statements run against a file that already has the
                // tables without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `data_source` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `web_url` TEXT, `currently_on_app` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `mobility_operator` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `is_on_demand` INTEGER NOT NULL, `transport_modes` INTEGER NOT NULL, `web_url` TEXT, `android_app_url` TEXT, `ios_app_url` TEXT, `android_discovery_url` TEXT, `ios_discovery_url` TEXT, `terms_of_use_url` TEXT, `contact_phone` TEXT, `payment_methods` INTEGER NOT NULL, `is_parking_provider` INTEGER NOT NULL, `pricing_url` TEXT, `email` TEXT, `order_by_phone` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `geofencing_zones` (`id` INTEGER NOT NULL, `mobility_operator_id` TEXT NOT NULL, `name` TEXT, `geometry` TEXT NOT NULL, `ride_allowed` INTEGER NOT NULL, `ride_through_allowed` INTEGER NOT NULL, `parking_allowed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `payment_method` (`flag` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`flag`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `transport_mode` (`flag` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`flag`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_stations` (`id` TEXT NOT NULL, `mobility_operator_id` TEXT NOT NULL, `name` TEXT, `short_name` TEXT, `lat` REAL, `lon` REAL, `is_virtual_station` INTEGER NOT NULL, `station_area` TEXT, `capacity` INTEGER, PRIMARY KEY(`id`))")
            }

            /**
             * Indexes are created on every open, so a file lacking them gets them before use; IF
             * NOT EXISTS makes the repeats harmless.
             */
            override fun onOpenSchema(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mobility_operator_transport_modes` ON `mobility_operator` (`transport_modes`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mobility_operator_is_parking_provider` ON `mobility_operator` (`is_parking_provider`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mobility_operator_payment_methods` ON `mobility_operator` (`payment_methods`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_geofencing_zones_mobility_operator_id` ON `geofencing_zones` (`mobility_operator_id`)")
                // The remaining four index statements are handed to Checks2.createIndexes.
                Checks2.createIndexes(db, "CREATE INDEX IF NOT EXISTS `index_payment_method_flag` ON `payment_method` (`flag`)", "CREATE INDEX IF NOT EXISTS `index_transport_mode_flag` ON `transport_mode` (`flag`)", "CREATE INDEX IF NOT EXISTS `index_vehicle_stations_id` ON `vehicle_stations` (`id`)", "CREATE INDEX IF NOT EXISTS `index_vehicle_stations_mobility_operator_id` ON `vehicle_stations` (`mobility_operator_id`)")
            }

            /**
             * Maps each table to its columns in the same order as its CREATE TABLE statement; keep
             * the two in step when changing a table.
             */
            override fun getTableSqlMap(): HashMap<String, String> {
                val totalColumns: HashMap<String, String> = HashMap()
                totalColumns.put("data_source", "id, name, web_url, currently_on_app")
                totalColumns.put("mobility_operator", "id, name, is_on_demand, transport_modes, web_url, android_app_url, ios_app_url, android_discovery_url, ios_discovery_url, terms_of_use_url, contact_phone, payment_methods, is_parking_provider, pricing_url, email, order_by_phone")
                totalColumns.put("geofencing_zones", "id, mobility_operator_id, name, geometry, ride_allowed, ride_through_allowed, parking_allowed")
                totalColumns.put("payment_method", "flag, name")
                totalColumns.put("transport_mode", "flag, name")
                totalColumns.put("vehicle_stations", "id, mobility_operator_id, name, short_name, lat, lon, is_virtual_station, station_area, capacity")
                return totalColumns
            }
        }

        @Synchronized
        fun deleteDatabase(application: CustomApplication) {
            // Deletes the files under the Ipt tag; the instance field itself is not cleared here.
            CustomRoomDatabase.helper.deleteDatabaseFiles(application, "Ipt")
        }

        @Synchronized
        fun getInstance(context: Context): IptDatabase {
            // applyNewerFile receives the callbacks, whose onClose sets instance to null, so
            // instance is checked again before it is returned.
            if (instance != null) {
                OfflineDbFiles.applyNewerFile(context, instance, "Ipt", IPT_DATABASE_CALLBACKS)
                if (instance == null) {
                    createInstance(context)
                }
            } else {
                createInstance(context)
            }

            // Both branches leave instance set, because createInstance assigns it before
            // returning.
            return instance!!
        }

        @Synchronized
        fun resetDatabase(application: CustomApplication) {
            // Reverting goes through the same callbacks, so onReverted restores the stored update
            // times.
            OfflineDbFiles.revertToOldFile(application, instance, "Ipt", IPT_DATABASE_CALLBACKS)
        }

        @Synchronized
        fun createInstance(context: Context): IptDatabase {
            val oldInstance = instance
            // The old instance is passed along so OfflineDbFiles can reuse or replace it;
            // MIGRATION_1_2 is the only migration given.
            instance = OfflineDbFiles.getOrBuildDatabase(context, oldInstance, IptDatabase::class.java, "Ipt", DATABASE_NAME, IptSchemaCallback(), OfflineRoomDatabase.MIGRATION_1_2) as IptDatabase
            return instance!!
        }

        @Synchronized
        fun tryUpdate(context: Context, response: ResponseBody?, download: Boolean): Boolean {
            // Hands a downloaded body to OfflineDbFiles under the Ipt tag and returns
            // processResponseBody's result unchanged.
            return OfflineDbFiles.processResponseBody(context, response, "Ipt", download, IPT_DATABASE_CALLBACKS)
        }
    }

    companion object {
        /**
         * Single Manager whose monitor guards every instance change; onPatchFailed locks this same
         * object.
         */
        @JvmField
        val MANAGER: Manager = Manager()

        @JvmField
        val IPT_DATABASE_CALLBACKS: OfflineDbFiles.OfflineUpdateCallback = object : OfflineDbFiles.OfflineUpdateCallback {
            override fun getDatabaseName(): String {
                return DATABASE_NAME
            }

            override fun getLastUpdateTime(): Long {
                return AppPreferences.instance.getLastUpdateSeconds(IPT_DB_LAST_UPDATE_KEY)
            }

            override fun setLastUpdateTime(appSchemaVersion: Long) {
                // Stores the new value together with the current last-update value read back from
                // preferences, falling back to the fixed default when none is saved.
                AppPreferences.instance.saveIptDbUpdateTimes(appSchemaVersion, AppPreferences.instance.getLong2(IPT_DB_LAST_UPDATE_KEY, 1788852771378L))
            }

            override fun onPatchFailed(context: Context) {
                // Locks MANAGER, the same monitor as Manager's synchronized methods, so reapplying
                // the file cannot overlap getInstance or createInstance on another thread.
                synchronized(MANAGER) {
                    OfflineDbFiles.applyNewerFile(context, instance, "Ipt", this)
                }
            }

            override fun onReverted() {
                // Puts the value saved under the old key back as the current update time.
                AppPreferences.instance.saveIptDbUpdateTimes(AppPreferences.instance.getLong2(IPT_DB_LAST_UPDATE_OLD_KEY, 1788852771378L), 1788852771378L)
            }

            override fun onClose() {
                // Only clears the field; the next getInstance rebuilds it through createInstance.
                instance = null
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T : RoomDatabase> openDatabase(context: Context): T? {
                // Rebuilds through createInstance; because the cast is unchecked, callers must ask
                // for IptDatabase or a supertype of it.
                return MANAGER.createInstance(context) as T?
            }
        }
        /**
         * File name of the database; the OfflineDbFiles calls use the separate tag Ipt.
         */
        private const val DATABASE_NAME = "ipt_db"

        /**
         * Volatile, so a read made outside the Manager lock sees the latest swap.
         */
        @JvmField
        @Volatile
        var instance: IptDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): IptDatabase? {
            // Locks the companion object first and then MANAGER inside it; the other forwarding
            // methods take the two locks in the same order.
            return MANAGER.getInstance(context)
        }

        @JvmStatic
        @Synchronized
        fun tryUpdate(context: Context, response: ResponseBody?, download: Boolean): Boolean {
            return MANAGER.tryUpdate(context, response, download)
        }

        @JvmStatic
        @Synchronized
        fun resetDatabase(application: CustomApplication) {
            MANAGER.resetDatabase(application)
        }

        @JvmStatic
        @Synchronized
        fun delete(application: CustomApplication) {
            MANAGER.deleteDatabase(application)
        }

        /**
         * Acquires the IPT database write lock; release it with [unlockForWrite].
         */
        @JvmStatic
        fun lockForWrite() {
            // Logging happens before lock(), so the log records the attempt even while the call
            // blocks on another writer.
            AppLogger.instance.log("lockWrite")
            OfflineDbFiles.logWriteLock(CustomApplication.instance.getApplicationContext(), DATABASE_NAME, LOCK)
            // The write lock is reentrant: a thread that already holds it may call again, but then
            // needs one unlockForWrite per call.
            WRITE_LOCK.lock()
        }

        /**
         * Releases the database write lock.
         */
        @JvmStatic
        fun unlockForWrite() {
            OfflineDbFiles.logWriteUnlock(CustomApplication.instance.getApplicationContext(), DATABASE_NAME, LOCK)
            AppLogger.instance.log("unlockWrite")

            // Throws IllegalMonitorStateException if the calling thread does not hold the write
            // lock; both log calls run before the release.
            WRITE_LOCK.unlock()
        }

        /**
         * Preference keys for the current and previous update times, used by the callbacks above.
         */
        private const val IPT_DB_LAST_UPDATE_KEY = "offline_db_ipt_last_update"
        private const val IPT_DB_LAST_UPDATE_OLD_KEY = "offline_db_ipt_last_update_old"

        /**
         * Shared read-write lock; its write half is WRITE_LOCK, and the lock itself is passed to
         * the OfflineDbFiles log calls.
         */
        @JvmField
        val LOCK: ReentrantReadWriteLock = ReentrantReadWriteLock()

        @JvmField
        val WRITE_LOCK: ReentrantReadWriteLock.WriteLock = LOCK.writeLock()
    }
}
