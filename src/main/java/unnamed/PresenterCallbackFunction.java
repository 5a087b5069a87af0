package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PresenterCallbackFunction implements Function1 {
    public final DataSourceDao presenter;
    public final SQLiteConnection callback;

    public PresenterCallbackFunction(DataSourceDao presenter, SQLiteConnection callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * Passes the loaded operators with the captured callback to the presenter; the result is
     * always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection callback = this.callback;
        OperatorMap operators = (OperatorMap) obj;
        this.presenter.onOperatorsLoaded(callback, operators);
        return Unit.INSTANCE;
    }
}
