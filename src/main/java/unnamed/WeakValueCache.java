/*
 * Maps keys to values held only through weak references, so an entry stops returning its value
 * once that value is garbage collected. Entries are not pruned on read. Instead, put sweeps the
 * whole map for cleared references after enough new keys.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeakValueCache<TKey, TValue> {
    // An approximate object count which triggers a cleanup.
    private static final int CLEANUP_INTERVAL = 100;

    public final HashMap<TKey, WeakReference<TValue>> referenceMap = new HashMap<>();
    public int insertCount = 0;

    /**
     * Returns null both for an unknown key and for a key whose value was collected; callers cannot
     * tell the two apart.
     */
    public final TValue get2(TKey key) {
        WeakReference<TValue> r = referenceMap.get(key);
        if (r != null) {
            return r.get();
        } else {
            return null;
        }
    }

    public final void put(TKey key, TValue value) {
        WeakReference<TValue> r = new WeakReference<>(value);
        WeakReference<TValue> previous = referenceMap.put(key, r);
        // Replacing an existing key does not count toward the sweep, since the map did not grow.
        if (previous == null) {
            // The post-increment compares the old count, so the sweep runs on the 101st new key
            // after each reset, and the counter then restarts at 0.
            if (insertCount++ >= CLEANUP_INTERVAL) {
                // Remove all stale weak references.
                for (Iterator<Map.Entry<TKey, WeakReference<TValue>>> iterator = referenceMap.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<TKey, WeakReference<TValue>> entry = iterator.next();
                    if (entry.getValue().get() == null) {
                        iterator.remove();
                    }
                }
                insertCount = 0;
            }
        }
    }
}
