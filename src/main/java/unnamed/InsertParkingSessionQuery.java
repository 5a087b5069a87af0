/*
 * Function object run with an open SQLite connection. It inserts the session it holds through the
 * repository's insert adapter and returns whatever the adapter returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class InsertParkingSessionQuery implements Function1 {
    public final ParkingSessionDaoImpl repository;
    public final ParkingSession session;

    public InsertParkingSessionQuery(ParkingSessionDaoImpl repository, ParkingSession session) {
        this.repository = repository;
        this.session = session;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an SQLiteConnection, or the cast throws.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        return this.repository.insertAdapter.insert(_connection, this.session);
    }
}
