/*
 * Room database implementation for points of sale and their services, tracking and clearing four
 * tables. Opening is handed to PointOfSalesSchemaDelegate, with no auto-migrations or type
 * converters declared. Two DAOs are created on first request with double-checked locking on this
 * instance. getPointOfSaleDao hands out a PointOfSaleDao typed as PointOfSaleRepository, and
 * getServiceDao hands out a ServiceDaoImpl typed as ServiceRepository.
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

import unnamed.PointOfSaleRepository;
import unnamed.PointOfSaleDao;
import unnamed.PointOfSalesSchemaDelegate;
import unnamed.ServiceRepository;
import unnamed.ServiceDaoImpl;

public final class PointOfSalesDatabase_Impl extends PointOfSalesDatabase {
    public static final int VERSION = 0;

    /**
     * Null until getPointOfSaleDao first runs. It is volatile so the unlocked check in the getter
     * is safe to publish through.
     */
    public volatile PointOfSaleDao pointOfSaleDao;

    /**
     * Holds a ServiceDaoImpl, which getServiceDao returns as a ServiceRepository.
     */
    public volatile ServiceDaoImpl serviceDao;

    public PointOfSalesDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // point_of_sale, service, service_group and translation are the tables whose writes notify
        // observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "point_of_sale", "service", "service_group", "translation");
    }

    @Override
    public final void clearAllTables() {
        // The false flag tells Room these four tables have no foreign keys, so rows are deleted
        // without relaxing constraints.
        super.performClear(false, "point_of_sale", "service", "service_group", "translation");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room builds this delegate on open and leaves schema setup to it.
        return (RoomOpenDelegate)(new PointOfSalesSchemaDelegate(this));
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
        // Keys are the repository interfaces the getters return; both lists are empty, so no
        // converters are required.
        converters.put(PointOfSaleRepository.class, Collections.<Class<?>>emptyList());
        converters.put(ServiceRepository.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final PointOfSaleRepository getPointOfSaleDao() {
        // Fast path without a lock: returns the PointOfSaleDao once it has been built.
        if(this.pointOfSaleDao != null) {
            return this.pointOfSaleDao;
        }else{
            PointOfSaleDao p;
            // Locks on the database monitor shared with getServiceDao and rechecks, so only one
            // PointOfSaleDao is ever stored.
            synchronized(this) {
                if(this.pointOfSaleDao == null) {
                    this.pointOfSaleDao = new PointOfSaleDao(this);
                }

                p = this.pointOfSaleDao;
            }

            return p;
        }
    }

    @Override
    public final ServiceRepository getServiceDao() {
        // Same double-checked pattern; the first caller creates ServiceDaoImpl and later callers
        // reuse it.
        if(this.serviceDao != null) {
            return this.serviceDao;
        }else{
            ServiceDaoImpl p;
            synchronized(this) {
                if(this.serviceDao == null) {
                    this.serviceDao = new ServiceDaoImpl(this);
                }

                p = this.serviceDao;
            }

            return p;
        }
    }
}
