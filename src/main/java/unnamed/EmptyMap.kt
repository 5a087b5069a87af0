/*
 * Singleton map with no entries: lookups return null or false, and its views are the shared
 * EmptySet and EmptyList.
 */
package unnamed

import java.io.Serializable

/**
 * An empty read-only map.
 */
object EmptyMap : Map<Any?, Any?>, Serializable {
    override val entries: Set<Map.Entry<Any?, Any?>>
        get() = EmptySet

    override val keys: Set<Any?>
        get() = EmptySet

    override val size: Int
        get() = 0

    override val values: Collection<Any?>
        get() = EmptyList

    override fun containsKey(key: Any?): Boolean {
        return false
    }

    override fun containsValue(value: Any?): Boolean {
        return false
    }

    /**
     * Equal to any empty Map, with hash 0, in line with the Map rule that an empty map hashes to
     * 0.
     */
    override fun equals(other: Any?): Boolean {
        return other is Map<*, *> && other.isEmpty()
    }

    override fun get(key: Any?): Any? {
        return null
    }

    override fun hashCode(): Int = 0

    override fun isEmpty(): Boolean = true

    override fun toString(): String = "{}"
}
