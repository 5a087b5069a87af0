/*
 * Supplies the first element of the wrapped list, read on every get, so later list changes show.
 * An empty list makes get throw IndexOutOfBoundsException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class FirstPriceItemSupplier implements Supplier {
    public final ArrayList items;

    public FirstPriceItemSupplier(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Object get() {
        return (ParkingPriceListItem) items.get(0);
    }
}
