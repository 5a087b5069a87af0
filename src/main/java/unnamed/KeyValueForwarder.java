/*
 * Routes puts into a WeakValueCache, holding this forwarder's lock so concurrent puts run one at a
 * time.
 */
package unnamed;

public final class KeyValueForwarder<TKey, TValue> {

    public final WeakValueCache cache;

    public KeyValueForwarder(WeakValueCache cache) {
        this.cache = cache;
    }

    public final synchronized void put(TKey key, TValue value) {
        cache.put(key, value);
    }
}
