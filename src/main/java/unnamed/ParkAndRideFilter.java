package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

/**
 * The park-and-ride towers among the parking towers.
 */
public final class ParkAndRideFilter implements Predicate<ParkingTower> {
    @Override
    public final boolean test(ParkingTower tower) {
        return tower.isSpecialType();
    }
}
