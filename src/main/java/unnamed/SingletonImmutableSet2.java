/*
 * Set holding exactly one element, stored in value. size is always 1, and iteration goes through a
 * SingleValueIterator over that element.
 */
package unnamed;

import java.util.Iterator;

/**
 * Immutable set with exactly one element.
 */
public final class SingletonImmutableSet2<E> extends ImmutableSetBase<E> {
  public final transient E value;

  public SingletonImmutableSet2(E value) {
    this.value = value;
  }

  @Override
  public final boolean contains(Object target) {
    // The element's equals decides membership; target itself is never called.
    return this.value.equals(target);
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final Iterator<E> iterator() {
    return new SingleValueIterator(value);
  }

  @Override
  public final int hashCode() {
    // Matches the usual Set hash: a set's hash is the sum of its elements' hashes, which for one
    // element is that element's hash.
    return value.hashCode();
  }

  @Override
  public final String toString() {
    return XmssMtUtil.concat3("[", value.toString(), "]");
  }

  @Override
  public final void copyIntoArray(Object[] destination) {
    // Writes only index 0, so destination needs at least one slot.
    destination[0] = value;
  }
}
