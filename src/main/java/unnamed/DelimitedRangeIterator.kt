/*
 * Lazily walks sequence.input and yields the ranges that lie between the delimiters reported by
 * sequence.transform. hasNext and next share nextState and nextItem: calcNext fills them at most
 * once per element, and next clears them so the following call computes a new one. When no further
 * delimiter is found, the rest of the input is yielded as a final range, and a nextSearchIndex of
 * -1 then marks the walk as finished.
 */
package unnamed

class DelimitedRangeIterator(private val sequence: DelimitedRangeSequence) : Iterator<IntRange> {
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
    private var nextItem: IntRange? = null

    private var currentStartIndex: Int = 0.coerceIn(0, sequence.input.length)
    private var nextSearchIndex: Int = currentStartIndex

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            val input = sequence.input

            if (nextSearchIndex > input.length) {
                nextItem = currentStartIndex..input.lastIndex
                nextSearchIndex = -1
            } else {
                val newMatch = sequence.transform(input, nextSearchIndex)
                if (newMatch == null) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = newMatch
                    // A delimiter directly at currentStartIndex gives an empty range, e.g. start 2
                    // and match at 2 gives 2..1.
                    nextItem = currentStartIndex..index - 1
                    currentStartIndex = index + length
                    // Without this step a zero-length match would be found again at the same index
                    // forever; e.g. a match at 3 of length 0 starts the next range at 3 but
                    // searches from 4.
                    nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0) // step forward if match.length == 0
                }
            }
            nextState = 1
        }
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()
        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        nextState = -1
        return result!!
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }
}
