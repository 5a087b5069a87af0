package unnamed

/**
 * A sequence of the ranges of [input] that lie between delimiters.
 *
 * @param input the text to split.
 * @param transform returns the index and length of the next delimiter found from the given index,
 * or `null` if there is none.
 */
class DelimitedRangeSequence(
        val input: CharSequence,
        val transform: (input: CharSequence, startIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    /**
     * Every iteration is a new pass. Example: "a,b" split on commas gives 0..0 then 2..2.
     */
    override fun iterator(): Iterator<IntRange> = DelimitedRangeIterator(this)
}
