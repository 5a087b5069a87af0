/*
 * A map from long keys to objects, kept in two parallel arrays sorted by key and searched by
 * binary search over the first `size` slots. A slot holding ContentFlags.DELETED counts as absent.
 * needsCompaction tells the index-based methods, size2, toString and growth to call gc first,
 * which squeezes such slots out. append writes directly after the last entry for a larger key and
 * otherwise falls back to insert. insert reuses a deleted slot or shifts later entries right.
 * Capacities are rounded by idealSize.
 */
package unnamed

public class LongObjectMap<E : Any?>
@JvmOverloads constructor(initialCapacity: Int = 10) : Cloneable {
    var needsCompaction = false
    var size = 0
    var keys: LongArray
    var values: Array<Any?>

    operator fun get(key: Long): E? {
        // Does not compact first and returns null both for a missing key and for a deleted slot.
        val i = ArraySearch.binarySearch(keys, size, key)
        @Suppress("UNCHECKED_CAST")
        return if (i >= 0 && values.get(i) !== ContentFlags.DELETED) values.get(i) as E else null
    }

    fun clear() {
        val n = size
        val values = values
        // Values are nulled so the map stops referencing them; keys are left in place because
        // `size` bounds every search.
        for (i in 0..n - 1) {
            values[i] = null
        }
        size = 0
        needsCompaction = false
    }

    @Suppress("UNCHECKED_CAST")
    public override fun clone(): LongObjectMap<E> {
        val clone = super.clone() as LongObjectMap<E>

        // The arrays are copied so that changes to the clone don't move this map's entries; the
        // value objects themselves are shared.
        clone.keys = keys.clone()
        clone.values = values.clone()

        return clone
    }

    /**
     * Stores a pair, writing it straight after the last entry when the key
     * is greater than every key already present.
     */
    @Suppress("UNCHECKED_CAST")
    fun append(key: Long, value: Long?) {
        var pos = size
        // An equal or smaller key goes through insert, which replaces an equal key. For example,
        // with keys [3, 7], append(5) yields [3, 5, 7], while append(9) is written straight at
        // index 2.
        if (pos != 0 && key <= keys.get(pos - 1)) {
            insert(key, value as E)
            return
        }

        // Compaction is only tried when the array is full, because it may free room and avoid
        // growing.
        if (needsCompaction && pos >= keys.size) {
            gc()

            pos = size
        }

        if (pos >= keys.size) {
            val n = idealSize(pos + 1)

            keys = keys.copyOf(n)
            values = values.copyOf(n)
        }

        keys[pos] = key
        values[pos] = value
        size = pos + 1
    }

    fun size2(): Int {
        if (needsCompaction) {
            gc()
        }

        return size
    }

    fun keyAt(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IllegalArgumentException("Expected index to be within 0..size()-1, but was $index")
        }

        if (needsCompaction) {
            gc()
        }

        return keys[index]
    }

    fun valueAt(index: Int): E? {
        if (index < 0 || index >= size) {
            throw IllegalArgumentException("Expected index to be within 0..size()-1, but was $index")
        }

        if (needsCompaction) {
            gc()
        }

        @Suppress("UNCHECKED_CAST")
        return values[index] as E?
    }

    fun insert(key: Long, value: E) {
        val i = ArraySearch.binarySearch(keys, size, key)

        if (i >= 0) {
            // An existing key is overwritten in place, which also revives a slot that held
            // DELETED.
            values[i] = value
        } else {
            // inv() turns a negative search result back into an index: -1 becomes 0, -2 becomes 1,
            // and so on.
            var i = i.inv()

            // The deleted slot at the insertion point can take the key without shifting, since the
            // neighbours still keep the order.
            if (i < size && values[i] === ContentFlags.DELETED) {
                keys[i] = key
                values[i] = value
                return
            }

            if (needsCompaction && size >= keys.size) {
                gc()
                // Compaction moves entries, so the insertion index is searched again.
                i = ArraySearch.binarySearch(keys, size, key).inv()
            }

            if (size >= keys.size) {
                val n = idealSize(size + 1)

                keys = keys.copyOf(n)
                values = values.copyOf(n)
            }

            val n = size - i
            if (n != 0) {
                // Entries from i onward move one slot right. For example, with size 3 and i 1, two
                // entries move.
                System.arraycopy(keys, i, keys, i + 1, n)
                System.arraycopy(values, i, values, i + 1, size - i)
            }

            keys[i] = key
            values[i] = value
            size++
        }
    }

    fun indexOfKey(key: Long): Int {
        if (needsCompaction) {
            gc()
        }

        // Compacting first makes the returned index usable with keyAt and valueAt.
        return ArraySearch.binarySearch(keys, size, key)
    }

    fun getOrMinusOne(key: Long): Any? {
        val i = ArraySearch.binarySearch(keys, size, key)
        // A missing or deleted key yields a boxed -1L, which can't be told apart from a stored
        // -1L.
        return if (i >= 0 && values.get(i) !== ContentFlags.DELETED) values.get(i) else -1L
    }

    override fun toString(): String {
        // size2 compacts first, so the loop only visits live entries.
        if (size2() <= 0) {
            return "{}"
        }

        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0..size - 1) {
            if (i > 0) {
                buffer.append(", ")
            }

            val key = keyAt(i)
            buffer.append(key)
            buffer.append('=')
            val value = valueAt(i)
            // A map stored as its own value is printed as a marker instead of recursing forever.
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }

    // Drops deleted entries by moving the live ones forward.
    private fun gc() {
        val n = size
        var o = 0
        val keys = keys
        val values = values

        for (i in 0..n - 1) {
            val `val` = values.get(i)

            if (`val` !== ContentFlags.DELETED) {
                if (i != o) {
                    keys[o] = keys[i]
                    values[o] = `val`
                    // The vacated slot is cleared. For example, values [a, DELETED, b] with size 3
                    // become [a, b, null] with size 2.
                    values[i] = null
                }

                o++
            }
        }

        needsCompaction = false
        size = o
    }

    // Rounds a capacity up to the next allocation-friendly array length.
    private fun idealSize(capacity: Int): Int {
        // For example, capacity 10 gives 80 bytes. The first limit of at least 80 is 116 (at shift
        // 7), and 116 / 8 gives 14 slots. Capacity 1 gives 2 slots.
        var bytes = capacity * 8
        for (shift in 4..31) {
            val limit = (1 shl shift) - 12
            if (bytes <= limit) {
                bytes = limit
                break
            }
        }
        return bytes / 8
    }

    init {
        if (initialCapacity == 0) {
            // A zero capacity uses the shared empty arrays, and the first append or insert grows
            // them.
            keys = ArraySearch.EMPTY_LONGS
            values = ArraySearch.EMPTY_OBJECTS
        } else {
            keys = LongArray(idealSize(initialCapacity))
            values = arrayOfNulls<Any>(keys.size)
        }
    }
}
