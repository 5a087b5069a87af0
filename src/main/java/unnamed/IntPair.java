/*
 * An immutable pair of ints with value equality.
 */
package unnamed;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) obj;
        return this.first == intPair.first && this.second == intPair.second;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR of both values, so equal pairs hash alike, and both (1, 2) and (2, 1) give 3.
        return this.first ^ this.second;
    }

    @Override // java.lang.Object
    public final String toString() {
        // With first 5 and second 7 this yields 5(7).
        return this.first + "(" + this.second + ")";
    }
}
