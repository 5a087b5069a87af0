/*
 * Room data access for Identifier rows. Every method wraps its work in a query, loader or action
 * object and hands it to DBUtil.performBlocking on the database, which runs it on a connection and
 * blocks the caller until a result returns. Reads pass read-only true and transaction false.
 * Writes pass the reverse, so each insert, update or delete runs in its own transaction. The three
 * adapters are built once in the constructor and reused by the write lambdas.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class IdentifiersDao extends IdentifierDao {
   public static final int DEFAULT_FLAG;
   public final IdentifierInsertionAdapter insertionAdapter;
   public final IdentifierDeleteAdapter deletionAdapter;
   public final IdentifierUpdateAdapter updateAdapter;
   public final IdentifiersDatabase_Impl database;

   @Override
   public final Identifier getById(int id) {
      IdentifierByIdQuery query = new IdentifierByIdQuery(id);
      return (Identifier) DBUtil.performBlocking(database, true, false, query);
   }

   @Override
   public final String findByDeviceIdSince(String deviceId, Date since) {
      LatestEtdQuery query = new LatestEtdQuery(deviceId, since);
      return (String) DBUtil.performBlocking(database, true, false, query);
   }

   @Override
   public final List<Identifier> getIdentifiersSince(Date since) {
      ValidIdentifierQuery query = new ValidIdentifierQuery(since);
      return (List) DBUtil.performBlocking(database, true, false, query);
   }

   @Override
   public final List getRawIdentifiersSince(Date since) {
      // The first constructor argument is fixed at 0 here; getIdentifiersSince uses a different
      // query type for the same date.
      DataSourceQuery query = new DataSourceQuery(0, since);
      return (List) DBUtil.performBlocking(database, true, false, query);
   }

   /**
    * Calls the superclass insertAll directly, bypassing the override below that opens a
    * transaction, and returns Unit so it can be used where a Kotlin function result is expected.
    */
   public final Unit insertAllInternal(List list) {
      super.insertAll(list);
      return Unit.INSTANCE;
   }

   public IdentifiersDao(IdentifiersDatabase_Impl identifiersDatabase) {
      this.database = identifiersDatabase;
      this.insertionAdapter = new IdentifierInsertionAdapter();
      this.deletionAdapter = new IdentifierDeleteAdapter();
      this.updateAdapter = new IdentifierUpdateAdapter();
   }

   @Override
   public final void writeValue(Object item) {
      Identifier identifier = (Identifier) item;
      // Throws NullPointerException for a null item before any database work starts; the same
      // check appears in the other write methods that take an item or list.
      identifier.getClass();
      ParkingSessionInvoker action = new ParkingSessionInvoker(this, identifier, 0);
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final long getId2(Object item) {
      Identifier identifier = (Identifier) item;
      identifier.getClass();
      Function1<SQLiteConnection, Long> action = c -> insertionAdapter.insertAndReturnId(c, identifier);
      // Returns the row id produced by the insertion adapter; the cast result is unboxed into the
      // long return value.
      return (Long) DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final List<Long> toIds(List<? extends Identifier> list) {
      list.getClass();
      Function1<SQLiteConnection, List<Long>> action = c -> insertionAdapter.insertAndReturnIdsList(c, list);
      // Returns the list of ids the insertion adapter produces for the whole list, all within one
      // transaction.
      return (List) DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final void insert(Object item) {
      Identifier identifier = (Identifier) item;
      identifier.getClass();
      DeferredDbAction action = new DeferredDbAction(this, identifier, 1);
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final void removeAll(ArrayList list) {
      // Passes the whole list to the update adapter's handleMultiple inside one write transaction;
      // the Integer count it returns is discarded.
      Function1<SQLiteConnection, Integer> action = c -> updateAdapter.handleMultiple(c, list);
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final void insertAll(List<Identifier> list) {
      ListActionFunction action = new ListActionFunction(this, list, 0);
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final void deleteById(int id) {
      DeleteIdentifierByIdFunction action = new DeleteIdentifierByIdFunction(id);
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final void deleteAll() {
      // Removes every row of the identifier table with raw SQL, without going through any adapter.
      Function1<SQLiteConnection, Unit> action = c -> { SQLite.execSQL(c, "DELETE FROM identifier"); return Unit.INSTANCE; };
      DBUtil.performBlocking(database, false, true, action);
   }

   @Override
   public final List<Identifier> getAll() {
      IdentifierLoader loader = new IdentifierLoader();
      return (List) DBUtil.performBlocking(database, true, false, loader);
   }

   @Override
   public final Identifier getByDeviceId(String deviceId) {
      IdentifierByDeviceIdQuery query = new IdentifierByDeviceIdQuery(deviceId);
      return (Identifier) DBUtil.performBlocking(this.database, true, false, query);
   }

   static {
      DEFAULT_FLAG = 0;
   }
}
