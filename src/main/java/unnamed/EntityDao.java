package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Base of the Room DAO of identifiers (IdentifierDao): the writes that Room generates for T. */
public abstract class EntityDao<T> {
    public EntityDao(int unused) {
    }

    /** Updates the entity's row. */
    public abstract void insert(Object entity);

    /** Inserts the entity and returns its row id, or -1 when a row with its key already stands. */
    public abstract long getId2(Object entity);

    /** Deletes the entity's row. */
    public abstract void writeValue(Object entity);

    /** Inserts each item; the id list holds -1 at the place of an item whose key already stands. */
    public abstract List<Long> toIds(List<? extends T> items);

    /** Updates the rows of the given items. */
    public abstract void removeAll(ArrayList items);

    /** Inserts the new items and updates those that already stand. */
    public void insertAll(List<T> items) {
        List<Long> ids = toIds(items);
        ArrayList<T> standing = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == -1L) {
                standing.add(items.get(i));
            }
        }
        if (!standing.isEmpty()) {
            removeAll(standing);
        }
    }
}
