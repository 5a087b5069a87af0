package unnamed;

import java.util.Comparator;

public final class IntegerComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Non-Integer arguments throw ClassCastException. Ordering comes from compareZeroLast.
        return ParkingViewUtils.compareZeroLast((Integer)o1, (Integer)o2);
    }
}
