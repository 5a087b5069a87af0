package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * When the selected duration is no longer offered, the first item of the new list is taken.
 */
public final class PriceItemFallback implements Supplier<ParkingPriceListItem> {
    public final ParkingPurchaseActivity activity;
    public final ArrayList<ParkingPriceListItem> items;

    public PriceItemFallback(ParkingPurchaseActivity activity, ArrayList<ParkingPriceListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final ParkingPriceListItem get() {
        return items.get(0);
    }
}
