/*
 * Read-only window onto a range of a parent list that shares the parent's backing array. Indexes
 * are shifted by the offset and bounded by the length.
 */
package unnamed;

public final class ImmutableSubList extends ReadOnlyList {
  public final ReadOnlyList parent;
  public final transient int offset;
  public final transient int length;

  public ImmutableSubList(ReadOnlyList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final Object[] getArrayBase() {
    return parent.getArrayBase();
  }

  @Override
  public final int getArrayStart() {
    return parent.getArrayStart() + offset;
  }

  @Override
  public final int getArrayEnd() {
    // For example, a parent starting at 5 with offset 2 and length 3 gives the array range 7 to
    // 10, exclusive.
    return parent.getArrayStart() + offset + length;
  }

  @Override
  public final Object get(int index) {
    // Rejects indexes outside 0 to length-1 before they are shifted into the parent.
    ListPreconditions.checkElementIndex(index, length);
    return parent.get(index + offset);
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }

  @Override
  public final ReadOnlyList subList(int fromIndex, int toIndex) {
    ListPreconditions.checkPositionIndexes(fromIndex, toIndex, length);
    ReadOnlyList parentList = parent;
    int offset = this.offset;
    return parentList.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public final int size() {
    return length;
  }

}
