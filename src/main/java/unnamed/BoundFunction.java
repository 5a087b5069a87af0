package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/**
 * Receiver and argument are fixed at construction. kind picks which database call invoke makes
 * with the value passed in each time.
 */
public final class BoundFunction implements Function1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public BoundFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.argument;
        Object obj3 = this.receiver;
        switch (i) {
            // Kind 0 fetches relations for the passed map and returns Unit.
            case 0:
                ((ParkingMachineSourceImpl) obj3).loadTariffs((SQLiteConnection) obj2, (ArrayMap) obj);
                return Unit.INSTANCE;
            case 1: {
                ParkingSessionDaoImpl dao = (ParkingSessionDaoImpl) obj3;
                ParkingSession session = (ParkingSession) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                return dao.updateParkingSession(session);
            }
            // Any kind other than 0 and 1 inserts the product through the passed connection and
            // returns the insert's result.
            default: {
                ProductDaoImpl dao = (ProductDaoImpl) obj3;
                DbProduct product = (DbProduct) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                return dao.productAdapter.insert(connection, product);
            }
        }
    }
}
