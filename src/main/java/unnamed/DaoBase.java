package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Room DAOs of tickets and announcements (AbstractTicketRepository,
 * AbstractConnectionQuery): the writes that Room generates for the entity type T.
 */
public abstract class DaoBase<T> {
    public DaoBase(int unused) {
    }

    public abstract void insert(Object entity);

    /** Inserts the entity and returns its row id, or -1 when a row with its key already stands. */
    public abstract long getId2(Object entity);

    /** Inserts each item; the id list holds -1 at the place of an item whose key already stands. */
    public abstract List<Long> insertIds(List<? extends T> items);

    /** Updates the rows of the given items. */
    public abstract void removeAll(ArrayList items);

    public abstract void delete(Object entity);

    public abstract void insertAll(List<? extends T> items);

    /** Inserts the new items and updates those that already stand. */
    public abstract void addMissing(List<T> items);
}
