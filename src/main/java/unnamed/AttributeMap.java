/*
 * String-keyed attribute store backed by a ConcurrentHashMap, so concurrent reads and writes need
 * no extra locking.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class AttributeMap implements AttributeStore {
    public final ConcurrentHashMap attributes = new ConcurrentHashMap();

    @Override
    public final Object getAttribute(String str) {
        return this.attributes.get(str);
    }

    @Override
    public final void setAttribute(Object obj, String str) {
        ConcurrentHashMap concurrentHashMap = this.attributes;
        // ConcurrentHashMap rejects null values, so a null removes the key instead, and a later
        // getAttribute returns null either way.
        if (obj != null) {
            concurrentHashMap.put(str, obj);
        } else {
            concurrentHashMap.remove(str);
        }
    }

    @Override
    public final String toString() {
        return this.attributes.toString();
    }
}
