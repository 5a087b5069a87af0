/*
 * Data access for parking tower sessions. Each call runs through Room's DBUtil.performBlocking on
 * the database. Inserts are delegated to sessionConverter, deletes to an adapter keyed on
 * ticketGUID, and the date query to ParkingSessionQuery2. Writes pass read-only false with a
 * transaction, while the query passes read-only true without one.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ParkingTowerSessionDaoImpl extends EntityAdapter {
   public static final int DEFAULT_VALUE;
   public final ParkingTowerSessionDatabase_Impl database;
   public final SessionConverter sessionConverter;
   public final EntityDeleteOrUpdateAdapter<ParkingTowerSession> sessionDeleter;

   static {
      DEFAULT_VALUE = 0;
   }

   public ParkingTowerSessionDaoImpl(ParkingTowerSessionDatabase_Impl database) {
      this.database = database;
      this.sessionConverter = new SessionConverter();
      this.sessionDeleter = new EntityDeleteOrUpdateAdapter<ParkingTowerSession>() {
         @Override
         protected String createQuery() {
            return "DELETE FROM `parking_tower_sessions` WHERE `ticketGUID` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ParkingTowerSession session) {
            // A null GUID is bound as SQL NULL. Because "= NULL" is never true in SQL, such a
            // session deletes no row.
            if (session.getTicketGUID() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, session.getTicketGUID());
            }
         }
      };
   }

   @Override
   public final void delete(Object o) {
      ParkingTowerSession session = (ParkingTowerSession) o;
      DBUtil.performBlocking(this.database, false, true, connection -> sessionDeleter.handle(connection, session));
   }

   @Override
   public final void deleteAll(ArrayList list) {
      // The whole list is deleted inside one blocking call, and therefore one transaction.
      DBUtil.performBlocking(this.database, false, true, connection -> sessionDeleter.handleMultiple(connection, list));
   }

   @Override
   public final long insertAndReturnId(Object o) {
      ParkingTowerSession session = (ParkingTowerSession) o;
      // Returns the new row id; the boxed Long from the block is unboxed here.
      return (Long) DBUtil.performBlocking(this.database, false, true, connection -> sessionConverter.insert(connection, session));
   }

   @Override
   public final List<Long> insertAll(List<? extends ParkingTowerSession> list) {
      return (List) DBUtil.performBlocking(this.database, false, true, connection -> sessionConverter.insertAll(connection, list));
   }

   @Override
   public final List<ParkingTowerSession> findSessionsAfter(Date dayStart) {
      // Hands dayStart to the query object, built with 0, and casts its result to the session
      // list.
      return (List) DBUtil.performBlocking(this.database, true, false, new ParkingSessionQuery2(0, dayStart));
   }
}
