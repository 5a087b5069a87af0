/*
 * Runs one of three database write actions against the SQLiteConnection it receives, chosen by
 * kind. Kind 0 inserts a list of passes and returns their ids, kind 1 deletes one payment card,
 * and any other kind deletes a list of time keys. The target and argument are stored untyped and
 * cast inside each case, so they must match the kind.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class DispatchAction implements Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchAction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Object value = this.argument;
        Object base = this.target;
        Object result;
        switch (kind) {
            case 0:
                PassDao_Impl passDao = (PassDao_Impl) base;
                List passes = (List) value;
                SQLiteConnection conn = (SQLiteConnection) arg;
                result = passDao.passQueries.insertAndReturnIdsList(conn, passes);
                break;
            case 1:
                PaymentCardDao dao = (PaymentCardDao) base;
                PaymentCard card = (PaymentCard) value;
                SQLiteConnection connection = (SQLiteConnection) arg;
                dao.deleter.handle(connection, card);
                // The deletion cases return null; only the insert case produces a value.
                result = null;
                break;
            // Any kind other than 0 or 1 lands here. The target must then be a TimeKeyDaoImpl and
            // the argument an ArrayList, or the casts throw ClassCastException.
            default:
                TimeKeyDaoImpl dao2 = (TimeKeyDaoImpl) base;
                ArrayList timeKeys = (ArrayList) value;
                SQLiteConnection conn3 = (SQLiteConnection) arg;
                dao2.deletionAdapter.handleMultiple(conn3, timeKeys);
                result = null;
                break;
        }
        return result;
    }
}
