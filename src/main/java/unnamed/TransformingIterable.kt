/*
 * Lazily maps source elements, calling transform only as each is pulled.
 */
package unnamed

class TransformingIterable<T, R>(val source: SourceIterable<T>, val transform: MapFunction<T, R>) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {

        // Each iterator() call opens a fresh source iterator.
        val sourceIterator = source.iterator()

        override fun hasNext() = sourceIterator.hasNext()
        override fun next(): R = transform.invoke(sourceIterator.next())
    }
}
