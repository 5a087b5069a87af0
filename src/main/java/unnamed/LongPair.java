/*
 * Immutable pair of longs: the first constructor argument is rangeStart, the second rangeEnd.
 */
package unnamed;

public final class LongPair {
    public final long rangeEnd;
    public final long rangeStart;

    public LongPair(long j, long j2) {
        this.rangeStart = j;
        this.rangeEnd = j2;
    }
}
