/*
 * Runs one of two database actions on a SQLiteConnection, chosen by type, as a Function1 callback.
 * Type 0 treats first as SQL and second as a list of Integer arguments, and returns the text of
 * the first column from every result row. Any other type deletes the ParkingSession held in second
 * through the delete adapter of the DAO held in first, and returns null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParkingSessionQuery implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;

    public ParkingSessionQuery(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection connection = (SQLiteConnection) obj;
            switch (this.type) {
                case 0:
                    String sql = (String) this.first;
                    ArrayList uuidList = (ArrayList) this.second;
                    SQLiteStatement statement = connection.prepare(sql);
                    try {
                        // SQLite parameters are numbered from 1, in list order; a null element
                        // binds SQL NULL.
                        int i = 1;
                        Iterator it = uuidList.iterator();
                        while (it.hasNext()) {
                            Integer uuid = (Integer) it.next();
                            if (uuid == null) {
                                statement.bindNull(i);
                            } else {
                                statement.bindLong(i, uuid.intValue());
                            }
                            i++;
                        }
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            arrayList.add(statement.isNull(0) ? null : statement.getText(0));
                        }
                        return arrayList;
                    } finally {
                        // Closed in finally so the statement is released both on return and when
                        // binding or stepping throws.
                        statement.close();
                    }
                default:
                    ParkingSessionDaoImpl dao = (ParkingSessionDaoImpl) this.first;
                    dao.deleteAdapter.handle(connection, (ParkingSession) this.second);
                    return null;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast lets invoke throw any caught Throwable, checked ones too, unchanged and
     * undeclared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
