/*
 * Keeps one cached ParkingDatabase for the parking tables and sends each lifecycle request through
 * a Holder to OfflineDbFiles helpers, which get the current instance, the "Parking" label and one
 * shared OfflineUpdateCallback. Callers get the database from getInstance, which first passes the
 * cached instance to applyNewerFile and then rebuilds through create if no instance is left.
 * create supplies the SQL for eleven tables and their indexes. The callback links those helpers
 * back to this file: it reads and stores update times in AppPreferences, clears instance on close
 * and reopens through create. A separate ReentrantReadWriteLock, driven by the lockFor/unlockFor
 * pairs, lets callers bracket reads against writes.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.pelvedex.praguepublictransport.activities.MainActivity
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.OfflineUpdateCallback
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.SchemaCallback
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.HashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.ParkingBikeDao
import unnamed.ParkingDao
import unnamed.ParkingEntranceDao
import unnamed.ParkingMachineSource
import unnamed.ParkingNamesSource
import unnamed.ParkingOpeningHoursSource
import unnamed.ParkingTariffDao
import unnamed.ParkingTowerDao

/**
 * Abstract, so the concrete getters come from the object that OfflineDbFiles.getOrBuildDatabase
 * builds from ParkingDatabase::class.java in Holder.create; callers reach them through
 * getInstance.
 */
abstract class ParkingDatabase : OfflineRoomDatabase() {

    abstract fun getParkingTowerDao(): ParkingTowerDao

    abstract fun getParkingMachineSource(): ParkingMachineSource

    abstract fun getParkingTariffDao(): ParkingTariffDao

    abstract fun getParkingNamesSource(): ParkingNamesSource

    abstract fun getParkingDao(): ParkingDao

    abstract fun getParkingBikeDao(): ParkingBikeDao

    abstract fun getParkingEntranceDao(): ParkingEntranceDao

    abstract fun getParkingOpeningHoursSource(): ParkingOpeningHoursSource

    companion object {

        /**
         * The single Holder whose monitor serializes every change to instance made by Holder
         * methods and by the callback's onPatchFailed.
         */
        val holder: Holder = Holder()

        /**
         * Shared by all four lockFor/unlockFor methods. Several threads may hold the read side at
         * once, while the write side is exclusive.
         */
        val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
        /**
         * The read and write views are taken once, so every lock method works on the same pair. A
         * thread that holds only the read lock and then calls lockForWrite blocks forever, because
         * ReentrantReadWriteLock does not upgrade a read hold to a write hold.
         */
        val readLock: ReentrantReadWriteLock.ReadLock = lock.readLock()
        val writeLock: ReentrantReadWriteLock.WriteLock = lock.writeLock()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ParkingDatabase {
            return holder.getInstance(context)
        }

        @JvmStatic
        @Synchronized
        fun attachActivity(activity: MainActivity) {
            // Passes the activity on as the Context for Holder.refresh; instance may still be null
            // at this point.
            holder.refresh(activity)
        }

        @JvmStatic
        @Synchronized
        fun refreshIfNeeded(context: Context, response: ResponseBody, force: Boolean): Boolean {
            // The Boolean and the force flag go unchanged to and from
            // OfflineDbFiles.processResponseBody, through Holder.refreshIfNeeded.
            return holder.refreshIfNeeded(context, response, force)
        }

        @JvmStatic
        fun lockForRead() {
            // Both log calls happen before lock(), so the entry is written even if the thread then
            // waits for a writer to finish.
            AppLogger.log("lockRead")
            val context = CustomApplication.instance.applicationContext
            // The same "parking_db" literal appears in each lock method, in getDatabaseName and in
            // create, so a rename has to touch every copy.
            val dbName = "parking_db"
            OfflineDbFiles.logReadLock(context, dbName, lock)
            readLock.lock()
        }

        @JvmStatic
        fun unlockForRead() {
            val context = CustomApplication.instance.applicationContext
            val dbName = "parking_db"
            // Logging happens while the read hold is still in place. readLock.unlock() throws
            // IllegalMonitorStateException if the calling thread holds no read lock, so each call
            // must pair with an earlier lockForRead on the same thread.
            OfflineDbFiles.logReadUnlock(context, dbName, lock)

            AppLogger.log("unlockRead")
            readLock.unlock()
        }

        @JvmStatic
        fun lockForWrite() {
            AppLogger.log("lockWrite")
            val context = CustomApplication.instance.applicationContext
            val dbName = "parking_db"
            OfflineDbFiles.logWriteLock(context, dbName, lock)

            // Waits until every read hold from other threads is released, and blocks new readers
            // meanwhile.
            writeLock.lock()
        }

        @JvmStatic
        fun unlockForWrite() {
            val context = CustomApplication.instance.applicationContext
            val dbName = "parking_db"
            OfflineDbFiles.logWriteUnlock(context, dbName, lock)

            AppLogger.log("unlockWrite")
            // As with the read side, this throws IllegalMonitorStateException unless the calling
            // thread holds the write lock.
            writeLock.unlock()
        }

        @JvmStatic
        @Synchronized
        fun delete(application: CustomApplication) {
            // Delegates to Holder.register, which passes only the "Parking" label to
            // CustomRoomDatabase.helper.deleteDatabaseFiles; instance is not cleared here.
            holder.register(application)
        }

        /**
         * The cached database. Holder.create sets it, onClose clears it, and getInstance, refresh
         * and onPatchFailed hand it to the OfflineDbFiles helpers.
         */
        var instance: ParkingDatabase? = null

        // Hooks used by OfflineRoomDatabase to manage the downloadable parking database file.
        val callback: OfflineUpdateCallback = object : OfflineUpdateCallback {
            override fun getLastUpdateTime(): Long {
                // The key read here is the same string that setLastUpdateTime reads through
                // getLong2.
                return AppPreferences.instance.getLastUpdateSeconds("offline_db_parking_last_update")
            }

            override fun onClose() {
                // Clearing this is what makes the second null check in Holder.getInstance rebuild
                // the database when onClose runs during applyNewerFile.
                instance = null
            }

            override fun setLastUpdateTime(lastUpdateTime: Long) {
                // The new time goes first and the value currently stored under
                // "offline_db_parking_last_update" goes second, read just before the save. For
                // example, if the key holds A and the new file reports B, the call receives (B,
                // A).
                AppPreferences.instance.saveParkingDbUpdateTimes(
                    lastUpdateTime,
                    AppPreferences.instance.getLong2("offline_db_parking_last_update", 1788852771378L)
                )
            }

            override fun getDatabaseName(): String {
                return "parking_db"
            }

            // Delegates to Holder.create, which reassigns instance, and returns the new
            // ParkingDatabase as the caller's T.
            override fun <T : RoomDatabase> openDatabase(context: Context): T? =
                holder.create(context) as T?

            override fun onReverted() {
                // Puts the value stored under "offline_db_parking_last_update_old" in the first
                // argument, the slot that setLastUpdateTime fills with the new time. For example,
                // if that key holds A, the call receives A as the first argument.
                AppPreferences.instance.saveParkingDbUpdateTimes(
                    AppPreferences.instance.getLong2("offline_db_parking_last_update_old", 1788852771378L),
                    1788852771378L
                )
            }

            override fun onPatchFailed(context: Context) {
                // Locking holder keeps the revert from interleaving with getInstance, create or
                // refresh. Java monitors are reentrant, so reaching this from inside a Holder
                // method on the same thread does not deadlock.
                synchronized(holder) {
                    OfflineDbFiles.revertToOldFile(context, instance, "Parking", this)
                }
            }
        }

        class Holder {

            @Synchronized
            fun register(application: CustomApplication) {
                CustomRoomDatabase.helper.deleteDatabaseFiles(application, "Parking")
            }

            @Synchronized
            fun getInstance(context: Context): ParkingDatabase {
                // Trace: if instance is set, applyNewerFile gets it together with callback. If
                // that leads to onClose, instance is null afterwards and create rebuilds it. If
                // instance starts as null, create runs directly.
                if (instance != null) {
                    OfflineDbFiles.applyNewerFile(context, instance, "Parking", callback)

                    if (instance == null) {
                        create(context)
                    }
                } else {
                    create(context)
                }
                // create either leaves instance non-null or throws, so the !! holds on both
                // branches.
                return instance!!
            }

            @Synchronized
            fun refresh(activity: MainActivity) {
                // Receives the activity as its Context together with the current instance, which
                // may be null if getInstance has not run yet.
                OfflineDbFiles.copyPrepackedFromAssets(activity, instance, "Parking", callback)
            }

            @Synchronized
            fun refreshIfNeeded(
                context: Context,
                response: ResponseBody,
                force: Boolean,
            ): Boolean {
                // Unlike the other Holder methods, this one passes no instance, only the response,
                // the label, force and callback.
                return OfflineDbFiles.processResponseBody(
                    context,
                    response,
                    "Parking",
                    force,
                    callback
                )
            }

            @Synchronized
            fun create(context: Context): ParkingDatabase {
                // The result replaces instance. A null result fails the cast to the non-null
                // ParkingDatabase with an exception before the assignment, so instance then keeps
                // its old value.
                instance = OfflineDbFiles.getOrBuildDatabase(
                    context,
                    instance,
                    ParkingDatabase::class.java,
                    "Parking",
                    "parking_db",
                    object : SchemaCallback {
                        // Each value lists its table's columns in the same order as that table's
                        // CREATE TABLE statement below, for all eleven tables. A column added in
                        // onCreateSchema but not here leaves the two out of step.
                        override fun getTableSqlMap(): HashMap<String, String> {
                            return hashMapOf(
                                "holiday" to "date",
                                "parking" to "id, uuid, name, name_norm, area, street_address, address_region, address_locality, lat, lon, min_lat, min_lon, max_lat, max_lon, geometry, primary_source, spot_count, spot_count_disabled, spot_count_charging, payment_discovery_url, payment_android_url, payment_ios_url, payment_web_url, reservation_type, reservation_discovery_url, reservation_android_url, reservation_ios_url, reservation_web_url, security, covered, has_occupancy_info, prohibitions_lpg_cng, prohibitions_bus, prohibitions_truck, prohibitions_motorcycle, prohibitions_bicycle, prohibitions_trailer, parking_type, parking_policy, max_charge, max_duration, filter, access_dedicated_to, information_url, tariff_id",
                                "parking_bike" to "id, uuid, name, name_norm, address_formatted, lat, lon, type, spot_count",
                                "parking_entrance" to "id, parking_id, lat, lon, entry, exit, car, walk",
                                "parking_machine" to "id, uuid, code, lat, lon, type, valid_from, tariff_id, primary_source",
                                "parking_opening_hour" to "id, parking_id, valid_from, valid_to, day_in_week, start, end, ph, maximum_duration, disc_parking",
                                "parking_space" to "id, parking_id, min_lat, min_lon, max_lat, max_lon, geometry, capacity, access_dedicated_to, restriction",
                                "parking_tower" to "id, name, name_norm, lat, lon, operator, rules, price, logo_url, city_name",
                                "tariff" to "id, uuid, primary_source, maximum_duration, valid_from, valid_to, payment_mode, url, free_of_charge, payment_methods",
                                "tariff_charges" to "id, tariff_id, charge, charge_type, charge_order_index, charge_interval, max_iteration_of_charges, min_iteration_of_charges, valid_from, valid_to",
                                "tariff_periods_of_time" to "id, charge_id, ph, start, end, day_in_week",
                            )
                        }

                        override fun onCreateSchema(database: SupportSQLiteDatabase) {
                            // IF NOT EXISTS makes each statement a no-op for a table the file
                            // already has, so running this against an existing database does not
                            // fail.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`date` TEXT NOT NULL, PRIMARY KEY(`date`))")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT, `name_norm` TEXT, `area` REAL, `street_address` TEXT, `address_region` TEXT, `address_locality` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `min_lat` REAL, `min_lon` REAL, `max_lat` REAL, `max_lon` REAL, `geometry` TEXT, `primary_source` TEXT, `spot_count` INTEGER, `spot_count_disabled` INTEGER, `spot_count_charging` INTEGER, `payment_discovery_url` TEXT, `payment_android_url` TEXT, `payment_ios_url` TEXT, `payment_web_url` TEXT, `reservation_type` TEXT, `reservation_discovery_url` TEXT, `reservation_android_url` TEXT, `reservation_ios_url` TEXT, `reservation_web_url` TEXT, `security` INTEGER, `covered` INTEGER, `has_occupancy_info` INTEGER, `prohibitions_lpg_cng` INTEGER, `prohibitions_bus` INTEGER, `prohibitions_truck` INTEGER, `prohibitions_motorcycle` INTEGER, `prohibitions_bicycle` INTEGER, `prohibitions_trailer` INTEGER, `parking_type` TEXT, `parking_policy` TEXT, `max_charge` REAL, `max_duration` REAL, `filter` TEXT, `access_dedicated_to` TEXT, `information_url` TEXT, `tariff_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`tariff_id`) REFERENCES `tariff`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_bike` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT, `name_norm` TEXT, `address_formatted` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT, `spot_count` INTEGER, PRIMARY KEY(`id`))")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_entrance` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `entry` INTEGER, `exit` INTEGER, `car` INTEGER, `walk` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                            // Here tariff_id is TEXT and has no foreign key, unlike the INTEGER
                            // tariff_id in parking, which references tariff.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_machine` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `code` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT, `valid_from` TEXT, `tariff_id` TEXT, `primary_source` TEXT, PRIMARY KEY(`id`))")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_opening_hour` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `valid_from` TEXT, `valid_to` TEXT, `day_in_week` INTEGER, `start` TEXT, `end` TEXT, `ph` INTEGER, `maximum_duration` INTEGER, `disc_parking` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_space` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `min_lat` REAL, `min_lon` REAL, `max_lat` REAL, `max_lon` REAL, `geometry` TEXT, `capacity` INTEGER, `access_dedicated_to` TEXT, `restriction` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `parking_tower` (`id` INTEGER NOT NULL, `name` TEXT, `name_norm` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `operator` TEXT, `rules` TEXT, `price` REAL, `logo_url` TEXT, `city_name` TEXT, PRIMARY KEY(`id`))")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `tariff` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `primary_source` TEXT NOT NULL, `maximum_duration` INTEGER, `valid_from` TEXT, `valid_to` TEXT, `payment_mode` TEXT, `url` TEXT, `free_of_charge` INTEGER, `payment_methods` TEXT, PRIMARY KEY(`id`))")
                            database.execSQL("CREATE TABLE IF NOT EXISTS `tariff_charges` (`id` INTEGER NOT NULL, `tariff_id` INTEGER NOT NULL, `charge` REAL, `charge_type` TEXT, `charge_order_index` INTEGER, `charge_interval` INTEGER, `max_iteration_of_charges` INTEGER, `min_iteration_of_charges` INTEGER, `valid_from` TEXT, `valid_to` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`tariff_id`) REFERENCES `tariff`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                            // The foreign key has no ON clause, so SQLite applies its default of
                            // NO ACTION. start is the only NOT NULL column besides id and
                            // charge_id.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `tariff_periods_of_time` (`id` INTEGER NOT NULL, `charge_id` INTEGER NOT NULL, `ph` INTEGER, `start` TEXT NOT NULL, `end` TEXT, `day_in_week` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`charge_id`) REFERENCES `tariff_charges`(`id`))")
                        }

                        override fun onOpenSchema(database: SupportSQLiteDatabase) {
                            // Runs on open rather than on create. IF NOT EXISTS skips indexes that
                            // are already present and adds any that a file lacks.
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_holiday_date` ON `holiday` (`date`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_lat` ON `parking` (`lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_lon` ON `parking` (`lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_min_lat` ON `parking` (`min_lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_min_lon` ON `parking` (`min_lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_max_lat` ON `parking` (`max_lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_max_lon` ON `parking` (`max_lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_name_norm` ON `parking` (`name_norm`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_name` ON `parking` (`name`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tariff_id` ON `parking` (`tariff_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_parking_policy` ON `parking` (`parking_policy`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_filter` ON `parking` (`filter`)")
                            // With SQLite's leftmost-prefix use of composite indexes, a query with
                            // equality on parking_policy and filter can then use name_norm, or in
                            // the next index lat and lon, from the same index. A query on filter
                            // alone cannot use it and relies on index_parking_filter.
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_parking_policy_filter_name_norm` ON `parking` (`parking_policy`, `filter`, `name_norm`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_parking_policy_filter_lat_lon` ON `parking` (`parking_policy`, `filter`, `lat`, `lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_reservation_type` ON `parking` (`reservation_type`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_access_dedicated_to` ON `parking` (`access_dedicated_to`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_bike_lat` ON `parking_bike` (`lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_bike_lon` ON `parking_bike` (`lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_bike_name_norm` ON `parking_bike` (`name_norm`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_bike_name` ON `parking_bike` (`name`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_entrance_lat` ON `parking_entrance` (`lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_entrance_lon` ON `parking_entrance` (`lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_entrance_parking_id` ON `parking_entrance` (`parking_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_machine_lat` ON `parking_machine` (`lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_machine_lon` ON `parking_machine` (`lon`)")
                            // This indexes the TEXT tariff_id of parking_machine, separate from
                            // index_parking_tariff_id on the INTEGER column in parking.
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_machine_tariff_id` ON `parking_machine` (`tariff_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_opening_hour_parking_id` ON `parking_opening_hour` (`parking_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_space_min_lat` ON `parking_space` (`min_lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_space_min_lon` ON `parking_space` (`min_lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_space_max_lat` ON `parking_space` (`max_lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_space_max_lon` ON `parking_space` (`max_lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_space_parking_id` ON `parking_space` (`parking_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lat` ON `parking_tower` (`lat`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lon` ON `parking_tower` (`lon`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_name_norm` ON `parking_tower` (`name_norm`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_name` ON `parking_tower` (`name`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_uuid` ON `tariff` (`uuid`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_charges_tariff_id` ON `tariff_charges` (`tariff_id`)")
                            database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_periods_of_time_charge_id` ON `tariff_periods_of_time` (`charge_id`)")
                        }
                    }
                ) as ParkingDatabase
                // Non-null here, because the assignment above completes only when the cast to
                // ParkingDatabase succeeds.
                return instance!!
            }
        }
    }
}
