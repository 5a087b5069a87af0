package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.TrafficPlan;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * kind 0: the IPT routes that use the transport mode given as key (IptResultsFragment);
 * kind 2: the traffic plans of the category the TrafficPlansFragment's filter names (its subtype);
 * kind 3: the bike stands with the same id as the given one (WhispererActivity drops repeats);
 * other kinds: the passes valid in at least one of the given zones (a new coupon for them would overlap).
 */
public final class PassZoneFilter implements Predicate<Object> {
    public final int kind;
    public final Object key;

    public PassZoneFilter(int kind, Object key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public boolean test(Object item) {
        switch (kind) {
            case 0:
                return IptResultsFragment.hasTransportMode((String) key, (IptRoute) item);
            case 2:
                return ((TrafficPlansFragment) key).filterText.equals(((TrafficPlan) item).getSubtype());
            case 3:
                return ((ParkingBike) item).bikeId == ((ParkingBike) key).bikeId;
            default:
                for (String zone : ((Pass) item).getDisplayableZonesList()) {
                    if (((Collection<String>) key).contains(zone)) return true;
                }
                return false;
        }
    }
}
