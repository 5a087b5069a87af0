/*
 * Looks for any held delimiter from a start index through StringSplitter.indexOfDelimiter. It
 * returns a pair of the index and 1, or null when the result is negative.
 */
package unnamed;

public final class DelimiterFinder implements TwoArgFunction {

    public final char[] delimiters;

    public DelimiterFinder(char[] delimiters) {
        this.delimiters = delimiters;
    }

    @Override
    public final Object apply(Object o, Object o2) {
        Integer result = StringSplitter.indexOfDelimiter((CharSequence) o, delimiters, (Integer) o2, false);
        return result >= 0 ? new Pair<Integer, Integer>(result, 1) : null;
    }

}
