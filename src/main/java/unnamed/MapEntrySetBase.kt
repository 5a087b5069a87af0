/*
 * Handles entry-set membership and removal for a map that keeps its values in a list indexed by
 * key position. Each operation finds the entry's key index, then compares the value stored at that
 * index with the entry's value.
 */
package unnamed

abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V>: AbstractEntrySet<E>(0) {
    final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        }
        val entry: Map.Entry<*, *> = element
        // Assumes every subclass is a MapEntries, because the cast throws otherwise.
        val map = (this as MapEntries<K, V>).map
        val key = entry.key
        val index: Int = map.indexOf(key as K)
        return if (index < 0) {
            false
        } else map.values!![index] == entry.value
    }

    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        }
        val entry: Map.Entry<*, *> = element
        val map = (this as MapEntries<K, V>).map
        // prepareWrite runs before the lookup, even when nothing ends up being removed.
        map.prepareWrite()
        val key = entry.key
        val index: Int = map.indexOf(key as K)
        return if (index >= 0 && map.values!![index] == entry.value) {
            map.removeAt(index)
            true
        } else {
            false
        }
    }
}
