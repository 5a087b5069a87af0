/*
 * Wraps a bulk insert of parking sessions as a function of a SQLite connection: the constructor
 * captures the DAO and the list, and invoke hands the connection and the list to the DAO's insert
 * adapter.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ArgumentedFunction implements Function1 {
    public final List sessions;
    public final ParkingSessionDaoImpl dao;

    public ArgumentedFunction(ParkingSessionDaoImpl parkingSessionDaoImpl, List list) {
        this.dao = parkingSessionDaoImpl;
        this.sessions = list;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.insertAdapter.insertAll((SQLiteConnection) obj, this.sessions);
    }
}
