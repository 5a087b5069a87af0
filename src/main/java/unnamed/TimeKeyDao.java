package unnamed;

import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.util.ArrayList;
import java.util.List;

/** Room DAO of TimeKeysDatabase's timeKey table; TimeKeyDaoImpl is its generated implementation. */
public abstract class TimeKeyDao {
    public abstract long insert(TimeKey timeKey);

    public abstract List<Long> insertAll(List<? extends TimeKey> list);

    public abstract void delete(TimeKey timeKey);

    public abstract void deleteAll(ArrayList list);

    /** Swaps the stored keys for the given ones (run in one transaction by the implementation). */
    public void replaceAll(List<TimeKey> list) {
        deleteAll();
        insertAll(list);
    }

    public abstract void deleteAll();

    public abstract void deleteOlderThan(long timestamp);

    /** The key of the given timestamp, or null. */
    public abstract String getKeyForTimestamp(long timestamp);

    /** The newest timestamp stored, or null when there is none. */
    public abstract Long findLatest();
}
