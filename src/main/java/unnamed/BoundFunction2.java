/*
 * Runs one of two DAO inserts when invoked with a SQLite connection. Kind 0 treats the target as a
 * PassDao and inserts the bound Pass without using the connection. Any other kind treats the
 * target as a PaymentCardDao and passes the connection and the bound list to its inserter's
 * insertAll. The target and argument must match the kind, or the casts throw ClassCastException.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.List;

/*
 * Wraps a target object and an argument; the kind selects the call made in invoke.
 */
public final class BoundFunction2 implements Function1 {
    public final int kind;
    public final GmsClientBase target;
    public final Object argument;

    public BoundFunction2(GmsClientBase target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object arg) {
        int kind = this.kind;
        Object argument = this.argument;
        GmsClientBase target = this.target;
        switch (kind) {
            case 0: {
                PassDao PassDao = (PassDao) target;
                Pass Pass = (Pass) argument;
                SQLiteConnection SQLiteConnection = (SQLiteConnection) arg;
                return PassDao.insertPass(Pass);
            }
            // Every kind other than 0 reaches this branch, not only 1.
            default: {
                PaymentCardDao PaymentCardDao = (PaymentCardDao) target;
                List insertables = (List) argument;
                SQLiteConnection connection = (SQLiteConnection) arg;
                return PaymentCardDao.inserter.insertAll(connection, insertables);
            }
        }
    }
}
