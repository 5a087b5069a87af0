package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Function that hands the stored items to the DAO when invoked.
 */

public final class ItemsFunction implements Function1 {

    public final PassDao_Impl dao;
    public final List items;

    public ItemsFunction(PassDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        SQLiteConnection connection = (SQLiteConnection) o;
        return dao.insertPasses(items);
    }
}
