/*
 * A Kotlin function that passes its argument, as an operator map, together with the stored SQLite
 * connection to fillOperatorsById on the DAO, and returns Unit.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PresenterCallbackFunction implements Function1 {
    public final IptMobilityOperatorDaoImpl presenter;
    public final SQLiteConnection callback;

    public PresenterCallbackFunction(IptMobilityOperatorDaoImpl presenter, SQLiteConnection callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection callback = this.callback;
        // Any argument other than an ArrayMap throws ClassCastException.
        ArrayMap operators = (ArrayMap) obj;
        this.presenter.fillOperatorsById(callback, operators);
        return Unit.INSTANCE;
    }
}
