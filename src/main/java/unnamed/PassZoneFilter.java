package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Collection;
import java.util.function.Predicate;

/** Keeps the passes valid in at least one of the given zones (a new coupon for them would overlap). */
public final class PassZoneFilter implements Predicate<Pass> {
    public final int kind;
    public final Collection<String> zones;

    public PassZoneFilter(int kind, Collection<String> zones) {
        this.kind = kind;
        this.zones = zones;
    }

    @Override
    public boolean test(Pass pass) {
        for (String zone : pass.getDisplayableZonesList()) {
            if (zones.contains(zone)) return true;
        }
        return false;
    }
}
