/*
 * Concrete TimeKeysDatabase that tracks and clears only the timeKey table and opens through
 * TimeKeysOpenDelegate. It lazily creates a single TimeKeyDaoImpl per database object and declares
 * no auto-migrations and no type converters.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.InvalidationTracker;

import androidx.room.migration.AutoMigrationSpec;

import androidx.room.RoomOpenDelegate;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.TimeKeyDaoImpl;
import unnamed.TimeKeysOpenDelegate;
import unnamed.TimeKeyDao;

public final class TimeKeysDatabase_Impl extends TimeKeysDatabase {
  /**
   * Volatile backing field for the double-checked lazy creation in getTimeKeyDao.
   */
  public volatile TimeKeyDaoImpl timeKeyDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Uses the name after migration, timeKey; passKey exists only in version 1 files.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "timeKey");
  }

  @Override
  public final void clearAllTables() {
    super.performClear(false, "timeKey");
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    final TimeKeysOpenDelegate _openCallback = new TimeKeysOpenDelegate(this);
    return _openCallback;
  }

  @NonNull
  @Override
  public List createAutoMigrations(
      @NonNull Map autoMigrationSpecs) {
    // Empty, so the 1→2 rename comes only from the manual migration in TimeKeysDatabase.
    return new ArrayList<>();
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TimeKeyDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public TimeKeyDao getTimeKeyDao() {
    // Unlocked fast path; the second check inside the lock keeps two racing callers from each
    // building a DAO.
    if (timeKeyDao != null) {
      return timeKeyDao;
    } else {
      synchronized(this) {
        if(timeKeyDao == null) {
          timeKeyDao = new TimeKeyDaoImpl(this);
        }
        return timeKeyDao;
      }
    }
  }
}
