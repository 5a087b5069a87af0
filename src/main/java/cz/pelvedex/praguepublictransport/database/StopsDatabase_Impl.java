/*
 * Room database implementation for stops and lines, tracking and clearing eight tables, including
 * the join tables stand_line and municipality_stand. Opening is delegated to
 * StopsDatabaseOpenDelegate, and no auto-migrations or converters are declared. Seven DAO getters
 * each build their DAO on first use under a double-checked lock on this instance and cache it in a
 * volatile field. Several field names differ from the DAO they hold, so the pairing of fields and
 * getters has to be read from the code rather than from the names.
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

import unnamed.LineDaoImpl;
import unnamed.StandLineDao;
import unnamed.EntranceDaoImpl;
import unnamed.MunicipalityDaoImpl;
import unnamed.StandLineDaoImpl;
import unnamed.StandDaoImpl;
import unnamed.StopDao;
import unnamed.ZoneExceptionDao;
import unnamed.ZoneExceptionDaoImpl;
import unnamed.StopDaoImpl;
import unnamed.StopsDatabaseOpenDelegate;
import unnamed.LineDao;
import unnamed.StandDao;
import unnamed.MunicipalityDao;
import unnamed.EntranceDao;

public final class StopsDatabase_Impl extends StopsDatabase {
    public static final int VERSION = 0;

    /**
     * Holds a StandDaoImpl and backs standDao().
     */
    public volatile StandDaoImpl stopDao;

    /**
     * Holds a LineDaoImpl and backs lineDao().
     */
    public volatile LineDaoImpl standLineDao;

    /**
     * Holds a StandLineDaoImpl and backs standLineDao().
     */
    public volatile StandLineDaoImpl standDao;

    /**
     * Holds an EntranceDaoImpl and backs entranceDao().
     */
    public volatile EntranceDaoImpl stopTranslationDao;

    public volatile ZoneExceptionDaoImpl zoneExceptionDao;

    public volatile MunicipalityDaoImpl municipalityDao;

    /**
     * Holds a StopDaoImpl and backs stopDao().
     */
    public volatile StopDaoImpl entranceDao;

    public StopsDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Writes to any of these eight tables are reported to observers. The list matches the one
        // in clearAllTables, so a new table has to be added to both.
        return new InvalidationTracker(this, shadowTables, viewTables, "stop", "stand", "line", "stand_line", "entrance", "zone_exception", "municipality", "municipality_stand");
    }

    @Override
    public final void clearAllTables() {
        // The true flag tells Room these tables use foreign keys, so it relaxes enforcement while
        // deleting and any order of the eight names works.
        super.performClear(true, "stop", "stand", "line", "stand_line", "entrance", "zone_exception", "municipality", "municipality_stand");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room builds this delegate on open and leaves schema creation and checks to it.
        return (RoomOpenDelegate)(new StopsDatabaseOpenDelegate(this));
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
        // Each of the seven DAO interfaces maps to an empty list, so Room supplies no converters.
        converters.put(StandDao.class, Collections.<Class<?>>emptyList());
        converters.put(EntranceDao.class, Collections.<Class<?>>emptyList());
        converters.put(MunicipalityDao.class, Collections.<Class<?>>emptyList());
        converters.put(StopDao.class, Collections.<Class<?>>emptyList());
        converters.put(ZoneExceptionDao.class, Collections.<Class<?>>emptyList());
        converters.put(LineDao.class, Collections.<Class<?>>emptyList());
        converters.put(StandLineDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final StandLineDao standLineDao() {
        // Reads the standDao field, which holds a StandLineDaoImpl, and returns it without locking
        // once it is set.
        if(this.standDao != null) {
            return this.standDao;
        }else{
            StandLineDaoImpl dao;
            // The recheck under the lock keeps racing first callers from each building a
            // StandLineDaoImpl; the monitor is shared with every other getter here.
            synchronized(this) {
                if(this.standDao == null) {
                    this.standDao = new StandLineDaoImpl(this);
                }

                dao = this.standDao;
            }

            return dao;
        }
    }

    @Override
    public final EntranceDao entranceDao() {
        // Reads stopTranslationDao, the field that caches the EntranceDaoImpl.
        if(this.stopTranslationDao != null) {
            return this.stopTranslationDao;
        }else{
            EntranceDaoImpl dao;
            synchronized(this) {
                if(this.stopTranslationDao == null) {
                    this.stopTranslationDao = new EntranceDaoImpl(this);
                }

                dao = this.stopTranslationDao;
            }

            return dao;
        }
    }

    /**
     * Backed by stopDao, which holds a StandDaoImpl.
     */
    @Override
    public final StandDao standDao() {
        // The unlocked fast path is sound only because stopDao is volatile.
        if(this.stopDao != null) {
            return this.stopDao;
        }else{
            StandDaoImpl dao;
            synchronized(this) {
                if(this.stopDao == null) {
                    this.stopDao = new StandDaoImpl(this);
                }

                dao = this.stopDao;
            }

            return dao;
        }
    }

    /**
     * Backed by zoneExceptionDao, which holds a ZoneExceptionDaoImpl.
     */
    @Override
    public final ZoneExceptionDao zoneExceptionDao() {
        // Fast path: once set, the field is returned without taking the lock.
        if(this.zoneExceptionDao != null) {
            return this.zoneExceptionDao;
        }else{
            ZoneExceptionDaoImpl s;
            synchronized(this) {
                if(this.zoneExceptionDao == null) {
                    this.zoneExceptionDao = new ZoneExceptionDaoImpl(this);
                }

                s = this.zoneExceptionDao;
            }

            return s;
        }
    }

    /**
     * Backed by municipalityDao, which holds a MunicipalityDaoImpl.
     */
    @Override
    public final MunicipalityDao municipalityDao() {
        // Unlocked read first; the synchronized block below runs only while the field is still
        // null.
        if(this.municipalityDao != null) {
            return this.municipalityDao;
        }else{
            MunicipalityDaoImpl dao;
            synchronized(this) {
                if(this.municipalityDao == null) {
                    this.municipalityDao = new MunicipalityDaoImpl(this);
                }

                dao = this.municipalityDao;
            }

            return dao;
        }
    }

    @Override
    public final StopDao stopDao() {
        // Reads the entranceDao field, which holds a StopDaoImpl, so this getter and entranceDao()
        // use differently named fields.
        if(this.entranceDao != null) {
            return this.entranceDao;
        }else{
            StopDaoImpl dao;
            synchronized(this) {
                if(this.entranceDao == null) {
                    this.entranceDao = new StopDaoImpl(this);
                }

                dao = this.entranceDao;
            }

            return dao;
        }
    }

    @Override
    public final LineDao lineDao() {
        // Reads the standLineDao field, which caches the LineDaoImpl; the first caller builds it
        // under the shared lock and later calls reuse it.
        if(this.standLineDao != null) {
            return this.standLineDao;
        }else{
            LineDaoImpl dao;
            synchronized(this) {
                if(this.standLineDao == null) {
                    this.standLineDao = new LineDaoImpl(this);
                }

                dao = this.standLineDao;
            }

            return dao;
        }
    }
}
