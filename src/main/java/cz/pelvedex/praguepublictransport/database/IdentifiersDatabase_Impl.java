/*
 * Concrete Room database for the identifier and pass tables. It supplies the invalidation tracker,
 * clearing of both tables, the open delegate that holds the schema, empty auto-migration hooks and
 * two DAOs. Each DAO is created lazily, and both use the same lock on this database.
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

import unnamed.IdentifierDao;
import unnamed.IdentifiersDao;
import unnamed.IdentifiersDatabaseOpenCallback;
import unnamed.PassDaoBase;
import unnamed.PassDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentifiersDatabase_Impl extends IdentifiersDatabase {
    // The field's type is IdentifiersDao, while the accessor returns it as IdentifierDao. volatile
    // makes the unlocked read in identifierDao safe.
    public volatile IdentifiersDao identifierDao;

    public volatile PassDao_Impl passDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Changes to either identifier or pass notify observers; there are no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identifier", "pass");
    }

    @Override
    public final void clearAllTables() {
        // Both tables are cleared in one call, with the hasForeignKeys flag set to false.
        super.performClear(false, "identifier", "pass");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // The schema and the open callbacks live in IdentifiersDatabaseOpenCallback.
        return new IdentifiersDatabaseOpenCallback(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations; the manual ones are passed in by IdentifiersDatabase.getInstance.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        // Both DAO classes map to empty lists, so neither needs type converters.
        _dependencies.put(IdentifierDao.class, Collections.EMPTY_LIST);
        _dependencies.put(PassDaoBase.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    @Override
    public final IdentifierDao identifierDao() {
        // Double-checked locking keeps this to one IdentifiersDao per database.
        if (identifierDao != null) {
            return identifierDao;
        } else {
            synchronized(this) {
                if(identifierDao == null) {
                    identifierDao = new IdentifiersDao(this);
                }
                return identifierDao;
            }
        }
    }

    @Override
    public final PassDaoBase passDao() {
        // Uses the same lock on this as identifierDao, so creating either DAO briefly blocks the
        // other.
        if (passDao != null) {
            return passDao;
        } else {
            synchronized(this) {
                if(passDao == null) {
                    passDao = new PassDao_Impl(this);
                }
                return passDao;
            }
        }
    }
}
