/*
 * Wraps one database write as a Function1 that takes a SQLiteConnection. The kind field picks one
 * of three DAO operations: a list insert for announcements, a single identifier update, or a list
 * insert for parking sessions.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.ArrayList;

/** Runs one of several DAO writes on a database connection, selected by kind. */
public final class DeferredDbAction implements Function1 {

    /**
     * 0 selects the announcements insert, 1 the identifier update, and any other value the
     * parking-session insert.
     */
    public final int kind;

    /**
     * DAO whose adapter runs the write; its type must match kind, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object target;

    public final Object argument;

    public DeferredDbAction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * p0 must be the SQLiteConnection to write on; every branch returns null once the adapter call
     * completes.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                final AnnouncementsDaoImpl _this = (AnnouncementsDaoImpl) target;
                final ArrayList list = (ArrayList) argument;
                SQLiteConnection connection = (SQLiteConnection) p0;
                _this.insertAdapter.insertAll(connection, list);
                return null;
            }
            case 1: {
                final IdentifiersDao _this = (IdentifiersDao) target;
                final Identifier identifier = (Identifier) argument;
                SQLiteConnection connection = (SQLiteConnection) p0;
                _this.updateAdapter.handle(connection, identifier);
                return null;
            }
            default: {
                final ParkingSessionDaoImpl _this = (ParkingSessionDaoImpl) target;
                final ArrayList list = (ArrayList) argument;
                SQLiteConnection connection = (SQLiteConnection) p0;
                _this.insertAdapter.insertAll(connection, list);
                return null;
            }
        }
    }
}
