/*
 * Wraps one database write as a Function1 that receives the SQLiteConnection to run on; kind
 * selects the write, owner is the DAO and payload the entity. Kind 0 inserts an Announcement and
 * returns the insert adapter's result. Any other kind updates a ParkingSession and returns null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class FunctionWrapper implements Function1 {
    public final int kind;
    public final Object owner;
    public final Parcelable payload;

   public FunctionWrapper(Object gmsClientBase, Parcelable parcelable, int i) {
      this.kind = i;
      this.owner = gmsClientBase;
      this.payload = parcelable;
   }

   @Override // unnamed.DatabaseFunction
   public final Object invoke(Object obj) {
      int i = this.kind;
      Parcelable parcelable = this.payload;
      Object gmsClientBase = this.owner;
      switch (i) {
         case 0:
            AnnouncementsDaoImpl announcementDao = (AnnouncementsDaoImpl) gmsClientBase;
            Announcement announcement = (Announcement) parcelable;
            SQLiteConnection databaseConnection = (SQLiteConnection) obj;
            return announcementDao.insertAdapter.insert(databaseConnection, announcement);
         default:
            ParkingSessionDaoImpl parkingSessionDaoImpl = (ParkingSessionDaoImpl) gmsClientBase;
            ParkingSession parkingSession = (ParkingSession) parcelable;
            SQLiteConnection databaseConnection2 = (SQLiteConnection) obj;
            parkingSessionDaoImpl.updateAdapter.handle(databaseConnection2, parkingSession);
            return null;
      }
   }
}
