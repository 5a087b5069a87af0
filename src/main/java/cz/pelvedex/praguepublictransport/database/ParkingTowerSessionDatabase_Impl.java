/*
 * Room database implementation for parking tower sessions, backed by the single table
 * parking_tower_sessions. Opening is delegated to ParkingSessionDatabaseCallback, and the class
 * declares no auto-migrations and no type converters. The tower-session DAO is created lazily once
 * per database object under a double-checked lock.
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

import unnamed.ParkingTowerSessionDao;
import unnamed.ParkingTowerSessionDaoImpl;
import unnamed.ParkingSessionDatabaseCallback;

public final class ParkingTowerSessionDatabase_Impl extends ParkingTowerSessionDatabase {
    /**
     * Cached DAO; volatile so a thread skipping the lock still sees a completely built object.
     */
    public volatile ParkingTowerSessionDaoImpl parkingTowerSessionDao;

    public ParkingTowerSessionDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Writes to parking_tower_sessions are the only ones reported to invalidation observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "parking_tower_sessions");
    }

    @Override
    public final void clearAllTables() {
        // Clears the one table; the false flag means Room does not treat it as having foreign
        // keys.
        super.performClear(false, "parking_tower_sessions");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room gets its open-time schema handling from this callback, which is constructed with
        // this database.
        return (RoomOpenDelegate)(new ParkingSessionDatabaseCallback(this));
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
        // The one DAO type maps to an empty list, so Room supplies no converters for it.
        converters.put(ParkingTowerSessionDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final ParkingTowerSessionDao getParkingTowerSessionDao() {
        // Returns the cached DAO without locking once it exists.
        if(this.parkingTowerSessionDao != null) {
            return this.parkingTowerSessionDao;
        }else{
            ParkingTowerSessionDaoImpl l;
            // The recheck under the lock keeps two racing first callers from each creating a
            // ParkingTowerSessionDaoImpl.
            synchronized(this) {
                if(this.parkingTowerSessionDao == null) {
                    this.parkingTowerSessionDao = new ParkingTowerSessionDaoImpl(this);
                }

                l = this.parkingTowerSessionDao;
            }

            return l;
        }
    }
}
