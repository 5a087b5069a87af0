/*
 * Predicate that matches a parking tower detail only when its parking id equals the id given at
 * construction.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail;

import java.util.function.Predicate;

/** The detail of the tower with this id. */
public final class TowerDetailIdPredicate implements Predicate<ParkingTowerDetail> {
    public final int towerId;

    public TowerDetailIdPredicate(int towerId) {
        this.towerId = towerId;
    }

    @Override
    public boolean test(ParkingTowerDetail detail) {
        // The ints are compared with ==. A null detail throws NullPointerException.
        return detail.getParkingId() == towerId;
    }
}
