/*
 * Room database for offline parking data: zones, tariffs, holidays, parkings and parking towers,
 * held as one static instance that is created on demand. OfflineDbFiles does the file work
 * (building, applying newer files, processing downloads, reverting, copying the prepacked asset).
 * A shared callback links that work back to this class: it builds or clears the instance and reads
 * and writes the update time in AppPreferences. Separately, a ReentrantLock with logged hold
 * counts guards reloading, and callers can take it themselves through lockDatabase and
 * unlockDatabase.
 */
package cz.pelvedex.praguepublictransport.database;

import android.content.Context;
import android.content.ContextWrapper;

import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase;
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase;
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles;
import unnamed.AppPreferences;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;
import unnamed.AppLogger;

import unnamed.HolidayDao;
import unnamed.ParkingDao;
import unnamed.ParkingTowerDao;
import unnamed.ParkingZoneDao;
import unnamed.TariffDao;

/**
 * Offline database with parking zones, tariffs, holidays, parkings and parking towers
 */
public abstract class ParkingZonesDatabase extends OfflineRoomDatabase {

    /**
     * The single shared database object. buildDatabase sets it, and the callback's onClose clears
     * it back to null, so it may be null between a close and the next open.
     */
    private static ParkingZonesDatabase instance;

    /**
     * Passed to every OfflineDbFiles call here, so all of them share one set of hooks. They cover
     * reset on a failed patch, the update timestamp in AppPreferences, and rebuilding or clearing
     * the static instance.
     */
    private static final OfflineDbFiles.OfflineUpdateCallback callback = new OfflineDbFiles.OfflineUpdateCallback() {
        @Override
        public void onPatchFailed(Context context) {
            // A failed patch falls back to the old file through the same path as resetDatabase.
            ParkingZonesDatabase.resetDatabase(context);
        }

        @Override
        public void setLastUpdateTime(long time) {
            AppPreferences.getInstance().setParkingZonesDatabaseTime(time);
        }

        @Override
        public void onReverted() {
            AppPreferences.getInstance().onParkingZonesDatabaseReload();
        }

        @Override
        public void onClose() {
            // Clears the cached instance so the next buildDatabase does not get a closed database
            // passed back in.
            ParkingZonesDatabase.setInstance(null);
        }

        @Override
        public String getDatabaseName() {
            // Gives the file name "parking_zones_db", which differs from the "ParkingZones" key
            // used in the other OfflineDbFiles and CustomRoomDatabase calls.
            return ParkingZonesDatabase.getDatabaseFileName();
        }

        @Override
        public long getLastUpdateTime() {
            return AppPreferences.getInstance().getParkingZonesDatabaseTime();
        }

        @Override
        public <T extends RoomDatabase> T openDatabase(Context context) {
            // Unchecked cast: T is whatever type the caller expects, so a caller asking for
            // another RoomDatabase subclass would get a ClassCastException at its own assignment.
            return (T) ParkingZonesDatabase.createDatabase(context);
        }
    };

    /**
     * Reentrant, so the same thread may lock more than once, but each lock needs its own unlock
     * from that thread before others can enter. reloadDatabase takes it around the asset copy, and
     * lockDatabase and unlockDatabase expose it to callers.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    public abstract ParkingZoneDao getParkingZoneDao();

    public abstract TariffDao getTariffDao();

    public abstract HolidayDao getHolidayDao();

    public abstract ParkingDao getParkingDao();

    public abstract ParkingTowerDao getParkingTowerDao();

    public static synchronized boolean updateIfNeeded(final Context context, ResponseBody responseBody) {
        // Returns whatever processResponseBody reports for the downloaded body. The update time
        // and any revert go through the callback.
        return OfflineDbFiles.INSTANCE.processResponseBody(context, responseBody, "ParkingZones", false, callback);
    }

    private synchronized static ParkingZonesDatabase buildDatabase(Context context) {
        // The current instance is passed in and the returned one replaces it, so the field and the
        // return value are always the same object.
        instance = OfflineDbFiles.INSTANCE.getOrBuildDatabase(context, instance, ParkingZonesDatabase.class, "ParkingZones", callback.getDatabaseName(), new OfflineDbFiles.SchemaCallback() {
            @Override
            public void onOpenSchema(SupportSQLiteDatabase database) {
                // Every statement uses IF NOT EXISTS, so running this on an already indexed
                // database changes nothing. The min/max lat/lon columns get one index each.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_min_lat` ON `parking_zone` (`min_lat`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_min_lon` ON `parking_zone` (`min_lon`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_max_lat` ON `parking_zone` (`max_lat`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_max_lon` ON `parking_zone` (`max_lon`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_code` ON `parking_zone` (`code`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_category` ON `parking_zone` (`category`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_street` ON `parking_zone` (`street`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_tariff_tid` ON `parking_zone` (`tariff_tid`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_tariff_cid` ON `parking_zone` (`tariff_cid`)");

                database.execSQL("CREATE INDEX IF NOT EXISTS `index_holiday_date` ON `holiday` (`date`)");

                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_tid` ON `tariff` (`tid`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_cid` ON `tariff` (`cid`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_time_from` ON `tariff` (`time_from`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_time_to` ON `tariff` (`time_to`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_day_of_week` ON `tariff` (`day_of_week`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_is_holiday` ON `tariff` (`is_holiday`)");

                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_type` ON `parking` (`type`)");

                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lat` ON `parking_tower` (`lat`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lon` ON `parking_tower` (`lon`)");
            }

            @Override
            public void onCreateSchema(SupportSQLiteDatabase database) {
                // Tables use IF NOT EXISTS, so existing tables and their rows are left alone. To
                // change a column, the statement here and the list in getTableSqlMap must both
                // change.
                database.execSQL("CREATE TABLE IF NOT EXISTS `parking_zone` (" +
                        "`id` INTEGER NOT NULL," +
                        " `category` TEXT NOT NULL," +
                        " `code` TEXT NOT NULL," +
                        " `payment_link` TEXT NOT NULL," +
                        " `tariff_text` TEXT," +
                        " `min_lat` REAL NOT NULL," +
                        " `min_lon` REAL NOT NULL," +
                        " `max_lat` REAL NOT NULL," +
                        " `max_lon` REAL NOT NULL," +
                        " `geometry` TEXT NOT NULL," +
                        " `street` TEXT," +
                        " `street_norm` TEXT," +
                        " `tariff_tid` TEXT NOT NULL," +
                        " `tariff_cid` TEXT NOT NULL," +
                        " PRIMARY KEY(`id`))");

                database.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (" +
                        "`date` TEXT NOT NULL," +
                        " PRIMARY KEY(`date`))");

                database.execSQL("CREATE TABLE IF NOT EXISTS `tariff` (" +
                        "`id` INTEGER NOT NULL," +
                        " `tid` INTEGER NOT NULL," +
                        " `cid` INTEGER NOT NULL," +
                        " `day_of_week` INTEGER NOT NULL," +
                        " `price_per_hour` INTEGER NOT NULL," +
                        " `max_parking_hours` INTEGER NOT NULL," +
                        " `max_price` INTEGER NOT NULL," +
                        " `time_from` TEXT NOT NULL," +
                        " `time_to` TEXT NOT NULL," +
                        " `is_holiday` INTEGER NOT NULL," +
                        " `min_price` INTEGER NOT NULL," +
                        " PRIMARY KEY(`id`))");

                database.execSQL("CREATE TABLE IF NOT EXISTS `parking` (" +
                        "`id` INTEGER NOT NULL," +
                        " `code` TEXT NOT NULL," +
                        " `name` TEXT NOT NULL," +
                        " `type` TEXT NOT NULL," +
                        " `lat` REAL NOT NULL," +
                        " `lon` REAL NOT NULL," +
                        " `total_spot_number` INTEGER," +
                        " `payment_link` TEXT," +
                        " `min_lat` REAL," +
                        " `min_lon` REAL," +
                        " `max_lat` REAL," +
                        " `max_lon` REAL," +
                        " `geometry` TEXT," +
                        " PRIMARY KEY(`id`))");

                database.execSQL("CREATE TABLE IF NOT EXISTS `parking_tower` (" +
                        "`id` INTEGER NOT NULL," +
                        " `name` TEXT," +
                        " `lat` REAL NOT NULL," +
                        " `lon` REAL NOT NULL," +
                        " `operator` TEXT," +
                        " `rules` TEXT," +
                        " `price` REAL," +
                        " `logo_url` TEXT," +
                        " `city_name` TEXT," +
                        " PRIMARY KEY(`id`))");
            }

            @Override
            public HashMap<String, String> getTableSqlMap() {
                HashMap<String, String> columnsNames = new HashMap<>();
                // Each list names the same columns, in the same order, as the matching CREATE
                // TABLE in onCreateSchema. Example: the five tariff keys before time_from line up
                // with the DDL.
                columnsNames.put("parking_zone", "id, category, code, payment_link, tariff_text, min_lat, min_lon, max_lat, max_lon, geometry, street, street_norm, tariff_tid, tariff_cid");
                columnsNames.put("holiday", "date");
                columnsNames.put("tariff", "id, tid, cid, day_of_week, price_per_hour, max_parking_hours, max_price, time_from, time_to, is_holiday, min_price");
                columnsNames.put("parking", "id, code, name, type, lat, lon, total_spot_number, payment_link, min_lat, min_lon, max_lat, max_lon, geometry");
                columnsNames.put("parking_tower", "id, name, lat, lon, operator, rules, price, logo_url, city_name");
                return columnsNames;
            }
        });
        return instance;
    }


    public synchronized static void resetDatabase(Context context) {
        // Passes the current instance, and the callback's onReverted then triggers the
        // AppPreferences reload hook.
        OfflineDbFiles.INSTANCE.revertToOldFile(context, instance, "ParkingZones", callback);
    }

    /**
     * Must run on the thread that called lockDatabase. ReentrantLock.unlock throws
     * IllegalMonitorStateException if this thread holds no lock.
     */
    public static void unlockDatabase() {
        AppLogger.d("unlock");
        // Logged before the unlock, so the count still includes this hold. Example: after one
        // lockDatabase it logs "holds: 1".
        beforeUnlock(
                CustomApplication.instance.getApplicationContext(),
                callback.getDatabaseName(),
                lock
        );
        lock.unlock();
    }

    /** Logs the lock's state before this thread takes it, as OfflineDbFiles does for its read/write locks. */
    private static void beforeLock(Context context, String dbFileName, ReentrantLock lock) {
        OfflineDbFiles.INSTANCE.logDatabaseEvent(context, dbFileName, "_lock", "holds: " + lock.getHoldCount());
    }

    private static void beforeUnlock(Context context, String dbFileName, ReentrantLock lock) {
        OfflineDbFiles.INSTANCE.logDatabaseEvent(context, dbFileName, "_unlock", "holds: " + lock.getHoldCount());
    }

    /**
     * Package-private; the callback's onClose uses it with null.
     */
    static void setInstance(ParkingZonesDatabase db) {
        instance = db;
    }

    static ParkingZonesDatabase createDatabase(Context context) {
        // Reached through the callback's openDatabase. buildDatabase is synchronized on the class,
        // and the monitor is reentrant, so calling this from inside another synchronized method
        // here does not block.
        return buildDatabase(context);
    }

    public static synchronized void deleteDatabase(Context context) {
        // Works on the "ParkingZones" key and does not touch the static instance.
        CustomRoomDatabase.helper.deleteDatabaseFiles(context, "ParkingZones");
    }

    public static String getDatabasePath() {
        return CustomRoomDatabase.getDatabaseFilePath("ParkingZones");
    }

    public static String getDatabaseUri() {
        return CustomRoomDatabase.getDatabaseFileUri("ParkingZones");
    }

    public synchronized static ParkingZonesDatabase openDatabase(Context context) {
        // Any newer file is handled by applyNewerFile before buildDatabase runs. The instance set
        // by buildDatabase is then returned.
        OfflineDbFiles.INSTANCE.applyNewerFile(context, instance, "ParkingZones", callback);
        buildDatabase(context);
        return instance;
    }

    /**
     * This is the name given by callback.getDatabaseName(), which is passed to beforeLock and beforeUnlock
     * and to buildOfflineDatabase.
     */
    public static String getDatabaseFileName() {
        return "parking_zones_db";
    }

    public static synchronized void reloadDatabase(Context context) {
        // Logs the count before locking. A thread already inside lockDatabase logs "holds: 1" and
        // does not block, because the lock is reentrant.
        beforeLock(context, callback.getDatabaseName(), lock);
        lock.lock();
        try {
            // The cast throws ClassCastException for a Context that is not a ContextWrapper.
            // Activities and Application both are.
            OfflineDbFiles.INSTANCE.copyPrepackedFromAssets(
                    (ContextWrapper) context,
                    instance,
                    "ParkingZones",
                    callback
            );
        } finally {
            // In finally, so the lock is released even if the copy throws. Otherwise every later
            // lockDatabase or reload would wait forever.
            beforeUnlock(context, callback.getDatabaseName(), lock);
            lock.unlock();
        }
    }

    public static void lockDatabase() {
        AppLogger.d("lock");
        // Takes the application context from CustomApplication.instance, so that field must be set
        // before this is called. The logged count excludes the hold about to be taken, e.g. 0 on a
        // first lock.
        beforeLock(
                CustomApplication.instance.getApplicationContext(),
                callback.getDatabaseName(),
                lock
        );
        // Blocks while another thread holds the lock, including during a reloadDatabase copy.
        lock.lock();
    }
}
