/*
 * Predicate that keeps a history item when its search-history count for the stored query, flags
 * and limit is above zero.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.HistoryObject;

import java.util.function.Predicate;

public final class HistorySearchFilter implements Predicate<Object> {
    public final String query;
    public final int flags;
    public final int limit;

    public HistorySearchFilter(String query, int flags, int limit) {
        this.query = query;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public final boolean test(Object item) {
        // Items that are not a HistoryObject fail here with ClassCastException.
        return ((HistoryObject) item).getSearchHistoryCount(this.query, this.flags, this.limit) > 0;
    }
}
