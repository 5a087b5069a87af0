package unnamed;

import java.util.List;

/**
 * Function that hands the stored items to the DAO when invoked.
 */

public final class ItemsFunction implements DatabaseFunction {

    public final PassDao_Impl dao;
    public final List items;

    public ItemsFunction(PassDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        DatabaseConnection connection = (DatabaseConnection) o;
        return dao.insertTickets(items);
    }
}
