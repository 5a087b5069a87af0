/*
 * Adapts a static helper that orders two Integer values to the Comparator interface.
 */
package unnamed;

import java.util.Comparator;

public final class IntegerComparator implements Comparator<Integer> {
    @Override
    public final int compare(Integer o1, Integer o2) {
        // Ordering comes from compareZeroLast.
        return ParkingViewUtils.compareZeroLast(o1, o2);
    }
}
