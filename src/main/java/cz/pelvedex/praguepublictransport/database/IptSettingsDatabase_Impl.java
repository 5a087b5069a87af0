/*
 * Concrete Room database for the single settings table. It supplies the invalidation tracker,
 * clearing, the open delegate SettingsSchemaDelegate, empty auto-migration hooks and a DAO that is
 * created lazily.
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

import unnamed.IptSettingsDao;
import unnamed.IptSettingsRepository;
import unnamed.SettingsSchemaDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IptSettingsDatabase_Impl extends IptSettingsDatabase {
    public static final int VERSION = 0;

    // The field holds the concrete IptSettingsDao, which settingsDao hands out as an
    // IptSettingsRepository. volatile supports the unlocked read.
    public volatile IptSettingsDao settingsDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the settings table is watched; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings");
    }

    @Override
    public final void clearAllTables() {
        // Clears the settings table with the hasForeignKeys flag set to false.
        super.performClear(false, "settings");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // The schema for the settings table comes from SettingsSchemaDelegate.
        return new SettingsSchemaDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations and no required specs.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        // The repository type needs no type converters.
        _dependencies.put(IptSettingsRepository.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    @Override
    public final IptSettingsRepository settingsDao() {
        // Double-checked locking: after the first call this returns without locking, and at most
        // one IptSettingsDao is built.
        if (settingsDao != null) {
            return settingsDao;
        } else {
            synchronized(this) {
                if(settingsDao == null) {
                    settingsDao = new IptSettingsDao(this);
                }
                return settingsDao;
            }
        }
    }
}
