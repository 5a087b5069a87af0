/*
 * Runs one of two database actions on the SQLiteConnection passed to invoke; which one is set by
 * the type fixed at construction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.util.ArrayList;

public final class DelegateFunction implements Function1 {
    public final Object argument;
    public final Object reference;
    public final int type;

    public DelegateFunction(Object reference, Object dqlQuery, int type) {
        this.type = type;
        this.reference = reference;
        this.argument = dqlQuery;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Object value = this.argument;
        Object reference = this.reference;
        // Type 0 deletes the ArrayList of sessions through the session DAO and returns null; any
        // other type inserts the TimeKey and returns the id from insertAndReturnId. The reference
        // and argument must be the types the chosen branch casts to, or invoke throws
        // ClassCastException.
        switch (type) {
            case 0:
                ParkingTowerSessionDaoImpl parkingTowerSessionDaoImpl = (ParkingTowerSessionDaoImpl) reference;
                ArrayList arrayList = (ArrayList) value;
                SQLiteConnection database = (SQLiteConnection) obj;
                parkingTowerSessionDaoImpl.sessionDeleter.handleMultiple(database, arrayList);
                return null;
            default:
                TimeKeyDaoImpl timeKeyDaoImpl = (TimeKeyDaoImpl) reference;
                TimeKey timeKey = (TimeKey) value;
                SQLiteConnection database2 = (SQLiteConnection) obj;
                return timeKeyDaoImpl.insertionAdapter.insertAndReturnId(database2, timeKey);
        }
    }
}
