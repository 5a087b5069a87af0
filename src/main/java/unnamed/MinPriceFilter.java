package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.function.Predicate;

/**
 * Keeps the price items that cost something; the cheapest of them is the minimal offer.
 */
public final class MinPriceFilter implements Predicate<Object> {
    public final ParkingPurchaseActivity activity;

    public MinPriceFilter(ParkingPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test(Object item) {
        return ((ParkingPriceListItem) item).getPrice() > 0f;
    }
}
