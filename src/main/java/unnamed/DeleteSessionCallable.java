/*
 * Deletes one row inside a Room connection by handing the entity to the delete adapter of the
 * given DAO.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;
import cz.pelvedex.praguepublictransport.models.TimeKey;

/** Deletes one row through a DAO's delete adapter: 0 a parking tower session, 1 a time key. */
public final class DeleteSessionCallable implements Function1 {
    public final Object dao;
    public final Object entity;
    public final int kind;

    public DeleteSessionCallable(Object dao, Object entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 needs a ParkingTowerSessionDaoImpl with a ParkingTowerSession. Any other kind is
        // read as a TimeKeyDaoImpl with a TimeKey, so a mismatched pair throws ClassCastException.
        if (kind == 0) {
            ((ParkingTowerSessionDaoImpl) dao).sessionDeleter.handle((SQLiteConnection) connection, (ParkingTowerSession) entity);
        } else {
            ((TimeKeyDaoImpl) dao).deletionAdapter.handle((SQLiteConnection) connection, (TimeKey) entity);
        }
        // The deletion has no result to return.
        return null;
    }
}
