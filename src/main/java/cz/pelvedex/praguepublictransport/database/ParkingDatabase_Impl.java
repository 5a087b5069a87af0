/*
 * Room database implementation for the parking data set. It registers eleven tables with an
 * invalidation tracker and with the clear routine, and hands schema setup on open to
 * ParkingDatabaseOpenDelegate. It also tells Room that no auto-migrations or type converters are
 * needed. Each of the eight DAO getters builds its DAO lazily with double-checked locking on this
 * instance, so all getters share one monitor. Each DAO is created at most once per database
 * object, receives this database in its constructor, and is then reused.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.InvalidationTracker;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ParkingNamesSource;
import unnamed.ParkingOpeningHoursSource;
import unnamed.ParkingDaoImpl;
import unnamed.ParkingNamesDao;
import unnamed.ParkingOpeningHoursDao;
import unnamed.ParkingDatabaseOpenDelegate;
import unnamed.ParkingMachineSource;
import unnamed.ParkingMachineSourceImpl;
import unnamed.ParkingEntranceDao;
import unnamed.ParkingEntranceDaoImpl;
import unnamed.ParkingBikeDao;
import unnamed.ParkingTariffDao;
import unnamed.ParkingTowerDao;
import unnamed.ParkingBikeDaoImpl;
import unnamed.ParkingTowerDaoImpl;
import unnamed.ParkingTariffDaoImpl;
import unnamed.ParkingDao;

public final class ParkingDatabase_Impl extends ParkingDatabase {
    public static final int VERSION = 0;

    /**
     * Cached DAO, null until getParkingDao first runs and never reset by this class. It is
     * volatile so the unlocked null check in the getter sees a fully built object that was
     * published under the lock.
     */
    public volatile ParkingDaoImpl parkingDao;

    public volatile ParkingBikeDaoImpl parkingBikeDao;

    public volatile ParkingEntranceDaoImpl parkingEntranceDao;

    /**
     * Holds a ParkingMachineSourceImpl and backs getParkingMachineSource.
     */
    public volatile ParkingMachineSourceImpl parkingMachineSource;

    public volatile ParkingTariffDaoImpl parkingTariffDao;

    /**
     * Declared with the concrete ParkingOpeningHoursDao type, but handed out by
     * getParkingOpeningHoursSource as a ParkingOpeningHoursSource. parkingNamesSource below works
     * the same way with ParkingNamesDao and ParkingNamesSource.
     */
    public volatile ParkingOpeningHoursDao parkingOpeningHoursSource;

    public volatile ParkingTowerDaoImpl parkingTowerDao;

    public volatile ParkingNamesDao parkingNamesSource;

    public ParkingDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema registers no shadow tables and no views to
        // translate into underlying tables.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Writes to these eleven tables are reported to observers. A table missing here would not
        // refresh queries that read it. The list matches the one in clearAllTables, so a new table
        // has to be added to both.
        return new InvalidationTracker(this, shadowTables, viewTables, "holiday", "parking", "parking_bike", "parking_entrance", "parking_machine", "parking_opening_hour", "parking_space", "parking_tower", "tariff", "tariff_charges", "tariff_periods_of_time");
    }

    @Override
    public final void clearAllTables() {
        // Deletes the rows of all eleven tables. The true flag tells Room the tables use foreign
        // keys, so it relaxes enforcement while deleting and the order of the names does not
        // matter.
        super.performClear(true, "holiday", "parking", "parking_bike", "parking_entrance", "parking_machine", "parking_opening_hour", "parking_space", "parking_tower", "tariff", "tariff_charges", "tariff_periods_of_time");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room builds this delegate when opening the database. Creating and checking the schema is
        // left to it, and it is given this database.
        return (RoomOpenDelegate)(new ParkingDatabaseOpenDelegate(this));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty list, so Room registers no automatic migrations for this database.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set: no auto-migration spec class has to be supplied when building the database.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each of the eight DAO types to the converter classes it needs. Every list is empty,
        // so Room has no converters to supply.
        HashMap converters = new HashMap();
        converters.put(ParkingDao.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingBikeDao.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingEntranceDao.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingMachineSource.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingTariffDao.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingOpeningHoursSource.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingTowerDao.class, Collections.<Class<?>>emptyList());
        converters.put(ParkingNamesSource.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final ParkingBikeDao getParkingBikeDao() {
        // Fast path without locking: once the field is set, every later call returns the cached
        // DAO directly.
        if(this.parkingBikeDao != null) {
            return this.parkingBikeDao;
        }else{
            ParkingBikeDaoImpl w1;
            // Locks on the database object, the same monitor every getter here uses. The second
            // null check stops two threads that both saw null from each creating a DAO, so only
            // one ParkingBikeDaoImpl is kept.
            synchronized(this) {
                if(this.parkingBikeDao == null) {
                    this.parkingBikeDao = new ParkingBikeDaoImpl(this);
                }

                // Copied to a local while still holding the lock, so the value returned is the one
                // seen inside the synchronized block.
                w1 = this.parkingBikeDao;
            }

            return w1;
        }
    }

    @Override
    public final ParkingDao getParkingDao() {
        // Same double-checked pattern as getParkingBikeDao: the first caller creates
        // ParkingDaoImpl and later calls reuse it.
        if(this.parkingDao != null) {
            return this.parkingDao;
        }else{
            ParkingDaoImpl v1;
            synchronized(this) {
                if(this.parkingDao == null) {
                    this.parkingDao = new ParkingDaoImpl(this);
                }

                v1 = this.parkingDao;
            }

            return v1;
        }
    }

    @Override
    public final ParkingEntranceDao getParkingEntranceDao() {
        // Same lazy pattern, caching a ParkingEntranceDaoImpl in parkingEntranceDao.
        if(this.parkingEntranceDao != null) {
            return this.parkingEntranceDao;
        }else{
            ParkingEntranceDaoImpl x1;
            synchronized(this) {
                if(this.parkingEntranceDao == null) {
                    this.parkingEntranceDao = new ParkingEntranceDaoImpl(this);
                }

                x1 = this.parkingEntranceDao;
            }

            return x1;
        }
    }

    @Override
    public final ParkingNamesSource getParkingNamesSource() {
        // Builds a ParkingNamesDao and returns it through the ParkingNamesSource interface type.
        if(this.parkingNamesSource != null) {
            return this.parkingNamesSource;
        }else{
            ParkingNamesDao n;
            synchronized(this) {
                if(this.parkingNamesSource == null) {
                    this.parkingNamesSource = new ParkingNamesDao(this);
                }

                n = this.parkingNamesSource;
            }

            return n;
        }
    }

    @Override
    public final ParkingMachineSource getParkingMachineSource() {
        // Same lazy pattern, caching a ParkingMachineSourceImpl.
        if(this.parkingMachineSource != null) {
            return this.parkingMachineSource;
        }else{
            ParkingMachineSourceImpl y1;
            synchronized(this) {
                if(this.parkingMachineSource == null) {
                    this.parkingMachineSource = new ParkingMachineSourceImpl(this);
                }

                y1 = this.parkingMachineSource;
            }

            return y1;
        }
    }

    @Override
    public final ParkingOpeningHoursSource getParkingOpeningHoursSource() {
        // Builds a ParkingOpeningHoursDao and returns it as a ParkingOpeningHoursSource.
        if(this.parkingOpeningHoursSource != null) {
            return this.parkingOpeningHoursSource;
        }else{
            ParkingOpeningHoursDao a;
            synchronized(this) {
                if(this.parkingOpeningHoursSource == null) {
                    this.parkingOpeningHoursSource = new ParkingOpeningHoursDao(this);
                }

                a = this.parkingOpeningHoursSource;
            }

            return a;
        }
    }

    @Override
    public final ParkingTowerDao getParkingTowerDao() {
        // Same lazy pattern, caching a ParkingTowerDaoImpl in parkingTowerDao.
        if(this.parkingTowerDao != null) {
            return this.parkingTowerDao;
        }else{
            ParkingTowerDaoImpl b;
            synchronized(this) {
                if(this.parkingTowerDao == null) {
                    this.parkingTowerDao = new ParkingTowerDaoImpl(this);
                }

                b = this.parkingTowerDao;
            }

            return b;
        }
    }

    @Override
    public final ParkingTariffDao getParkingTariffDao() {
        // Same lazy pattern, caching a ParkingTariffDaoImpl; the field stays non-null for the life
        // of this object.
        if(this.parkingTariffDao != null) {
            return this.parkingTariffDao;
        }else{
            ParkingTariffDaoImpl z1;
            synchronized(this) {
                if(this.parkingTariffDao == null) {
                    this.parkingTariffDao = new ParkingTariffDaoImpl(this);
                }

                z1 = this.parkingTariffDao;
            }

            return z1;
        }
    }
}
