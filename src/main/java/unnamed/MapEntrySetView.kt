/*
 * Exposes an ArrayMapTable's entries as a mutable set view. Reads, clearing, iteration and bulk
 * checks go straight to the backing table, so the view keeps no state of its own. Adding entries
 * is rejected, and bulk removals check the table's mutability first.
 */
package unnamed

internal class MapEntrySetView<K : Any?, V : Any?>(private val map: ArrayMapTable<K, V>) :
    MapEntrySetBase<MutableMap.MutableEntry<K, V>, K, V>(){
    /**
     * Entries can only enter through the map itself, so this view refuses additions.
     */
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        // Each call returns a fresh iterator over the live table, so removals made through it
        // change the map.
        return ArrayMapTable.EntryIterator(map)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The mutability check runs before the inherited loop, so a read-only table is rejected
        // even when no entry would match.
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // Delegates to the table, which compares each entry's key and value against its own
        // contents.
        return map.containsAllEntries(elements)
    }


    override val size: Int
        get() = map.size

}
