/*
 * Map entry base whose final toString renders key=value from the subclass's getKey and getValue.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
