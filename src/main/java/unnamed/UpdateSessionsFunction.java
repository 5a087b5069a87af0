/*
 * Wraps an update of a list of parking sessions as a function of an SQLite connection, so a caller
 * can run it on the connection it supplies.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class UpdateSessionsFunction implements Function1 {
  public final ParkingSessionDaoImpl dao;
  public final ArrayList sessions;

  public UpdateSessionsFunction(ParkingSessionDaoImpl parkingSessionDaoImpl, ArrayList arrayList) {
    this.dao = parkingSessionDaoImpl;
    this.sessions = arrayList;
  }

  @Override
  public final Object invoke(Object obj) {
    ParkingSessionDaoImpl parkingSessionDaoImpl = this.dao;
    // The argument must be an SQLiteConnection. All sessions are updated in one handleMultiple
    // call, and null is returned since there is no result.
    parkingSessionDaoImpl.updateAdapter.handleMultiple((SQLiteConnection) obj, this.sessions);
    return null;
  }
}
