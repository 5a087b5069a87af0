package cz.pelvedex.praguepublictransport.database;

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
import unnamed.InvalidationTracker;
import unnamed.OpenHelper;

/**
 * Concrete database class for announcements. It creates its open helper and DAO lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnnouncementsDatabase_Impl extends AnnouncementsDatabase {
    public volatile AnnouncementsDaoImpl announcementDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the "announcement" table is tracked for invalidation. A new table must also be
        // listed here, or observers will not see changes to it.
        HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "announcement");
    }

    @Override
    public final OpenHelper createOpenHelper() {
        return new AnnouncementsOpenDelegate(this);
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
        _dependencies.put(AbstractConnectionQuery.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    // Double-checked creation. The field is volatile so that other threads never see a partly
    // built DAO, and at most one DAO is created.
    @Override
    public final AbstractConnectionQuery announcementDao() {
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
