/*
 * Database action chosen by kind and run on the SQLiteConnection passed to invoke. Kind 0 deletes
 * an Identifier through the identifiers DAO's deletion adapter and returns null. Any other kind
 * inserts a ParkingTowerSession through the session DAO's converter and returns what that insert
 * returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

public final class ParkingSessionInvoker implements Function1 {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Whatever the parameter names say, the first argument is the DAO and the second is the
     * entity; kind 0 expects an IdentifiersDao with an Identifier.
     */
    public ParkingSessionInvoker(Object tower, Object session, int kind) {
        this.kind = kind;
        this.target = tower;
        this.argument = session;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        
        // kind selects which DAO operation runs on the given connection
        switch (kind) {
            case 0: {
                IdentifiersDao dao = (IdentifiersDao) target;
                Identifier identifier = (Identifier) argument;
                SQLiteConnection db = (SQLiteConnection) obj;
                dao.deletionAdapter.handle(db, identifier);
                return null;
            }
            default: {
                ParkingTowerSessionDaoImpl dao = (ParkingTowerSessionDaoImpl) target;
                ParkingTowerSession session = (ParkingTowerSession) argument;
                SQLiteConnection db = (SQLiteConnection) obj;
                return dao.sessionConverter.insert(db, session);
            }
        }
    }
}
