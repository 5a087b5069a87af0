/*
 * Concrete TicketsDatabase that connects Room to the ticket and paymentCard tables. It declares
 * those two tables for change tracking and clearing, and supplies TicketsDatabaseOpenCallback as
 * the open delegate. It reports no auto-migrations and creates each DAO lazily, once per database
 * object.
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

import unnamed.CardDaoBase;
import unnamed.AbstractTicketRepository;
import unnamed.TicketProvider;
import unnamed.PaymentCardDao;
import unnamed.TicketsDatabaseOpenCallback;

public final class TicketsDatabase_Impl extends TicketsDatabase {
  /**
   * Volatile, so the unlocked null check in getTicketDao sees a fully published DAO built by
   * another thread.
   */
  public volatile PaymentCardDao ticketDao;

  public volatile TicketProvider paymentCardDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are watched; a table left out here and in clearAllTables is neither
    // tracked for changes nor cleared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ticket","paymentCard");
  }

  @Override
  public final void clearAllTables() {
    super.performClear(false, "ticket", "paymentCard");
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    final TicketsDatabaseOpenCallback _openCallback = new TicketsDatabaseOpenCallback(this);
    return _openCallback;
  }

  @NonNull
  @Override
  public List createAutoMigrations(
      @NonNull Map autoMigrationSpecs) {
    // Empty, so every upgrade depends on the manual migrations passed in
    // TicketsDatabase.getInstance.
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
    // Neither DAO class requires any type converter.
    _typeConvertersMap.put(AbstractTicketRepository.class, Collections.EMPTY_LIST);
    _typeConvertersMap.put(CardDaoBase.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public CardDaoBase getTicketDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking. The second
    // check inside the lock stops two threads that both saw null from each building an instance.
    if (ticketDao != null) {
      return ticketDao;
    } else {
      synchronized(this) {
        if(ticketDao == null) {
          ticketDao = new PaymentCardDao(this);
        }
        return ticketDao;
      }
    }
  }

  @Override
  public AbstractTicketRepository getPaymentCardDao() {
    if (paymentCardDao != null) {
      return paymentCardDao;
    } else {
      synchronized(this) {
        if(paymentCardDao == null) {
          // Same pattern as getTicketDao, guarded by the same monitor, this.
          paymentCardDao = new TicketProvider(this);
        }
        return paymentCardDao;
      }
    }
  }
}
