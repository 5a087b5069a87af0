package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

/**
 * The bike towers among the parking towers.
 */
public final class BikeTowerFilter implements Predicate<ParkingTower> {
    @Override
    public final boolean test(ParkingTower tower) {
        return !tower.isSpecialType();
    }
}
