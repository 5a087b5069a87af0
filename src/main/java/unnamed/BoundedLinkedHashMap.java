package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * linked hash map that can store up to 50 elements
 */
public final class BoundedLinkedHashMap extends LinkedHashMap<Object, Object> {
    public BoundedLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Once a put brings the size to 51, the eldest entry is evicted. With accessOrder true,
        // that is the least recently accessed entry.
        return size() > 50;
    }
}
