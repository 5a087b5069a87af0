package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * kind 1: finds, in a new price list, the item of the duration the user had selected.
 */
public final class PriceItemMatcher implements Predicate<Object> {
    public final int kind;
    public final ParkingPurchaseActivity activity;

    public PriceItemMatcher(int kind, ParkingPurchaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean test(Object item) {
        return Objects.equals(((ParkingPriceListItem) item).getDuration(), activity.selectedPriceItem.getDuration());
    }
}
