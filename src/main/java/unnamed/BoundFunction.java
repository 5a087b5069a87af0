package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
            // Any other kind updates the parking session (the product insert that R8 merged in here as a
            // third kind has no insert adapter in the Products database, and nothing creates it).
            default: {
                ParkingSessionDaoImpl dao = (ParkingSessionDaoImpl) obj3;
                ParkingSession session = (ParkingSession) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                return dao.updateSessionBody(session);
            }
        }
    }
}
