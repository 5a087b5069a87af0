/*
 * Runs one of two Room inserts on the given SQLite connection and returns the adapter's result. A
 * kind of 0 inserts the argument as a list through NonEmptyZoneFilter's adapter; any other kind
 * inserts it as one Identifier through IdentifiersDao's adapter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.List;

public final class ActionInvoker implements Function1 {
    public final int kind;
    public final DaoBase owner;
    public final Object argument;

    /**
     * Parameters arrive in a different order from the fields: owner, argument, then kind.
     */
    public ActionInvoker(DaoBase zoneFilterDao, Object zones, int kind) {
        this.kind = kind;
        this.owner = zoneFilterDao;
        this.argument = zones;
    }

    @Override
    public final Object invoke(Object con) {
        switch (kind) {
            case 0: return ((NonEmptyZoneFilter) owner).insertionAdapter.insertAll(((SQLiteConnection) con), ((List) argument));
            default: return ((IdentifiersDao) owner).insertionAdapter.insert(((SQLiteConnection) con), ((Identifier) argument));
        }
    }
}
