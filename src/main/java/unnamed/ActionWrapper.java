package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.DbProduct;

import java.util.List;

/**
 * kind decides what owner and body must be. Kind 0 needs a ParkingSessionDaoImpl and a List. Any
 * other kind needs a ProductDaoImpl and a DbProduct, otherwise a ClassCastException is thrown.
 */
public final class ActionWrapper implements Function1 {

    public final Object owner;
    public final Object body;
    public final int kind;

    public ActionWrapper(Object owner, Object body, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.body = body;
    }

    @Override
    public final Object invoke(Object o) {
        // 0: aktualizace parkovacích relací, jinak uložení produktu
        switch (kind) {
            case 0: {
                return ((ParkingSessionDaoImpl) owner).updateSessions((List) body);
            }
            default: {
                // The argument is used only here, as the SQLiteConnection, and this branch
                // returns null.
                SQLiteConnection db = (SQLiteConnection) o;
                ((ProductDaoImpl) owner).productAdapter.upsert(db, (DbProduct) body);
                return null;
            }
        }
    }

}
