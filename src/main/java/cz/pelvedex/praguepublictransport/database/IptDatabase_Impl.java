/*
 * Concrete Room database for six tables of data sources, mobility operators, geofencing zones,
 * payment methods, transport modes and vehicle stations. It supplies the invalidation tracker and
 * table clearing for all six, the open delegate IptDatabaseSchema, empty auto-migration hooks and
 * one DAO that is created lazily.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.IptDatabaseSchema;
import unnamed.IptMobilityOperatorDao;
import unnamed.IptMobilityOperatorDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IptDatabase_Impl extends IptDatabase {
    // volatile so the read outside the lock in getDao sees a fully built DAO.
    public volatile IptMobilityOperatorDaoImpl transportDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A write to any of the six tables invalidates observers; the list has to match the tables
        // in the schema delegate.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_source", "mobility_operator", "geofencing_zones", "payment_method", "transport_mode", "vehicle_stations");
    }

    @Override
    public final void clearAllTables() {
        // Clears the same six tables, with no foreign-key handling.
        super.performClear(false, "data_source", "mobility_operator", "geofencing_zones", "payment_method", "transport_mode", "vehicle_stations");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // The table definitions come from IptDatabaseSchema, not from this class.
        return new IptDatabaseSchema(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        _dependencies.put(IptMobilityOperatorDao.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    @Override
    public final IptMobilityOperatorDao getDao() {
        // Double-checked locking keeps this to one IptMobilityOperatorDaoImpl per database.
        if (transportDao != null) {
            return transportDao;
        } else {
            synchronized(this) {
                if(transportDao == null) {
                    transportDao = new IptMobilityOperatorDaoImpl(this);
                }
                return transportDao;
            }
        }
    }
}
