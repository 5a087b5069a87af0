package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Comparator;

/**
 * kind 1 orders parking tariffs by their start time; any other kind orders passes so that the one
 * that ended last comes first.
 */
public final class PassComparator implements Comparator<Object> {
    public final int kind;

    public PassComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (kind == 1) {
            return ParkingViewUtils.compareTimes(((ParkingPriceTariff) first).fromTime, ((ParkingPriceTariff) second).fromTime);
        }
        return ((Pass) second).getValidUntil().compareTo(((Pass) first).getValidUntil());
    }
}
