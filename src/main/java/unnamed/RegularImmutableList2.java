/*
 * Immutable list backed directly by an array whose first length slots are its elements; the offset
 * is always 0, and the list never reports itself partial.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList2 extends BaseImmutableList {
    /**
     * Shared empty instance backed by a zero-length array.
     */
    public static final RegularImmutableList2 EMPTY = new RegularImmutableList2(0, new Object[0]);
    public final transient Object[] elements;
    /**
     * May be less than the array's length; slots beyond it are not part of the list.
     */
    public final transient int length;

    public RegularImmutableList2(int i, Object[] objArr) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int backingLength() {
        return this.length;
    }

    @Override
    public final int backingOffset() {
        return 0;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not against the array size, and a null slot fails
        // with a NullPointerException.
        IndexChecks.checkIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final void copyTo(Object[] objArr) {
        // Copies only the first length elements to the start of the destination, which must hold
        // at least that many.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
