/*
 * Concrete Room database for the single announcement table. AnnouncementsDatabase builds it
 * through Room.databaseBuilder. It supplies the invalidation tracker, table clearing, the open
 * delegate that holds the schema, empty auto-migration hooks and a lazily created DAO.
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

import unnamed.AbstractConnectionQuery;
import unnamed.AnnouncementsDaoImpl;
import unnamed.AnnouncementsOpenDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnnouncementsDatabase_Impl extends AnnouncementsDatabase {
    // volatile so the check outside the lock in announcementDao sees a fully built DAO.
    public volatile AnnouncementsDaoImpl announcementDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the announcement table is watched for changes; there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "announcement");
    }

    @Override
    public final void clearAllTables() {
        // Room's performClear takes a hasForeignKeys flag first; false here means no foreign-key
        // handling is done while clearing.
        super.performClear(false, "announcement");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // The schema, table creation and validation all come from AnnouncementsOpenDelegate.
        return new AnnouncementsOpenDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, and no specs are required by the next method either.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO class maps to an empty list, so it needs no type converters.
        _dependencies.put(AbstractConnectionQuery.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    @Override
    public final AbstractConnectionQuery announcementDao() {
        // Double-checked locking: the fast path skips the lock, and the second check inside it
        // makes sure only one DAO is ever created.
        if (announcementDao != null) {
            return announcementDao;
        } else {
            synchronized(this) {
                if(announcementDao == null) {
                    announcementDao = new AnnouncementsDaoImpl(this);
                }
                return announcementDao;
            }
        }
    }
}
