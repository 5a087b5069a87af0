package cz.pelvedex.praguepublictransport.database;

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
import unnamed.InvalidationTracker;
import unnamed.OpenHelper;
import unnamed.PassDaoBase;
import unnamed.PassDao_Impl;

/**
 * Concrete database for identifiers and passes. It has one lazily created DAO per table group.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentifiersDatabase_Impl extends IdentifiersDatabase {
    public volatile IdentifiersDao identifierDao;

    public volatile PassDao_Impl passDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both "identifier" and "pass" are tracked. A change to either table notifies observers of
        // that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identifier", "pass");
    }

    @Override
    public final OpenHelper createOpenHelper() {
        return new IdentifiersDatabaseOpenCallback(this);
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
        _dependencies.put(IdentifierDao.class, Collections.EMPTY_LIST);
        _dependencies.put(PassDaoBase.class, Collections.EMPTY_LIST);
        return _dependencies;
    }

    // Double-checked creation on this instance's lock. The volatile field makes the finished DAO
    // visible to every thread.
    @Override
    public final IdentifierDao identifierDao() {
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

    // Same lazy pattern as identifierDao. Each DAO is created at most once per database instance.
    @Override
    public final PassDaoBase passDao() {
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
