/*
 * Sorts ParkingPriceListItem entries by ascending price.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.Comparator;

public final class PriceComparator implements Comparator {
  @Override public int compare(Object lhs, Object rhs) {
    // Float.compare puts NaN last and -0 before 0. Objects of another type throw
    // ClassCastException.
    return Float.compare(((ParkingPriceListItem) lhs).getPrice(), ((ParkingPriceListItem) rhs).getPrice());
  }
}
