/*
 * Presents a window of another ImmutableList, starting at offset and holding length elements. Each
 * index is shifted by offset into the source, and the source's backing array is shared rather than
 * copied.
 */
package unnamed;

public final class OffsetSubList extends ImmutableList {
    public final ImmutableList source;
    public final transient int offset;
    public final transient int length;

    public OffsetSubList(ImmutableList immutableList, int offset, int length) {
        this.source = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index must lie in [0, length). With offset 2, get(1) returns source.get(3).
        ListPreconditions.checkElementIndex(index, this.length);
        return this.source.get(index + this.offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // The bounds are checked against this window, shifted, and then passed to the source. A
        // sublist of a sublist is therefore cut from the source directly, not wrapped again.
        ListPreconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        int fromIndex2 = fromIndex + this.offset;
        int toIndex2 = toIndex + this.offset;
        ImmutableList immutableList = this.source;
        return immutableList.subList(fromIndex2, toIndex2);
    }

    @Override
    public final int internalArrayEnd() {
        // The end is exclusive: with a source start of 0, offset 2 and length 3, the window covers
        // array slots 2 to 4 and this returns 5.
        return this.source.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.source.internalArrayStart() + this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the source's array, so callers must read it using internalArrayStart and
        // internalArrayEnd from this list.
        return this.source.internalArray();
    }
}
