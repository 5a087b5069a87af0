package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

/** The parking towers under the same name as the given one (the whisperer drops repeats). */
public final class SameTowerPredicate implements Predicate<ParkingTower> {
    public final ParkingTower tower;

    public SameTowerPredicate(ParkingTower tower) {
        this.tower = tower;
    }

    @Override
    public final boolean test(ParkingTower other) {
        return Objects.equals(other.name, tower.name);
    }
}
