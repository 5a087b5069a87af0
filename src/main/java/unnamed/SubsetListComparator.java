package unnamed;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Each argument is cast to a list of Integers. Two empty lists compare equal before any element is
 * read.
 */
public final class SubsetListComparator implements Comparator {

  @Override
  public final int compare(final Object o1, final Object o2) {
    final List<Integer> first = (List<Integer>) o1;
    final List<Integer> second = (List<Integer>) o2;

    // Longer list goes first
    int result = Integer.compare(first.size(), second.size());
    if (result != 0) {
      return result * -1;
    }

    // Lists of equal size holding the same elements are equal
    if (new HashSet<>(first).containsAll(second)) {
      // Duplicates are ignored here, so [1, 1, 2] and [1, 2, 2] return 0.
      return 0;
    }

    // Otherwise, compare the first elements
    return ParkingViewUtils.compareZeroLast(first.get(0), second.get(0));
  }
}
