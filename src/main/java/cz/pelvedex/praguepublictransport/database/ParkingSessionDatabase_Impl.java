/*
 * Room database implementation for parking sessions, covering the single table parkingSession.
 * Schema setup on open goes to ParkingSessionDbCallback, and no auto-migrations or converters are
 * declared. Its only DAO is built lazily with double-checked locking and cached in a volatile
 * field.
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

import unnamed.ParkingSessionDaoImpl;
import unnamed.ParkingSessionDbCallback;
import unnamed.ParkingSessionDao;

public final class ParkingSessionDatabase_Impl extends ParkingSessionDatabase {
    /**
     * Null until getParkingSessionDao first runs. It is volatile so the unlocked read in the
     * getter sees a fully constructed DAO.
     */
    public volatile ParkingSessionDaoImpl parkingSessionDao;

    public ParkingSessionDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Only parkingSession is tracked, so changes there are the only ones reported to
        // observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "parkingSession");
    }

    @Override
    public final void clearAllTables() {
        // The false flag tells Room this single table has no foreign keys, so it deletes the rows
        // without relaxing constraint checks.
        super.performClear(false, "parkingSession");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // The delegate, built around this database, is what Room uses to create and check the
        // schema on open.
        return (RoomOpenDelegate)(new ParkingSessionDbCallback(this));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // The one DAO needs no type converters, hence the empty list.
        converters.put(ParkingSessionDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final ParkingSessionDao getParkingSessionDao() {
        // Double-checked locking: an unlocked fast path, then a recheck under the database
        // monitor, so one ParkingSessionDaoImpl is created and reused.
        if(this.parkingSessionDao != null) {
            return this.parkingSessionDao;
        }else{
            ParkingSessionDaoImpl r;
            synchronized(this) {
                if(this.parkingSessionDao == null) {
                    this.parkingSessionDao = new ParkingSessionDaoImpl(this);
                }

                r = this.parkingSessionDao;
            }

            return r;
        }
    }
}
