package cz.pelvedex.praguepublictransport.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.InvalidationTracker;
import unnamed.IptSettingsDao;
import unnamed.IptSettingsRepository;
import unnamed.OpenHelper;
import unnamed.SettingsSchemaDelegate;

/**
 * Concrete settings database with a single "settings" table and one DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IptSettingsDatabase_Impl extends IptSettingsDatabase {
    public volatile IptSettingsDao settingsDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only "settings" is tracked, so observers react to changes in that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings");
    }

    @Override
    public final OpenHelper createOpenHelper() {
        return new SettingsSchemaDelegate(this);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<Object>> getRequiredTypeConverters() {
        return new HashSet<Class<Object>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getDaoDependencies() {
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        _dependencies.put(IptSettingsRepository.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    // Double-checked creation on this instance's lock. The volatile field ensures the DAO is
    // created once and seen fully built.
    @Override
    public final IptSettingsRepository settingsDao() {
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
