/*
 * Keeps a parking tower only when it is not of a special type.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.function.Predicate;

public final class ParkingTowerFilter implements Predicate<ParkingTower>
{
    @Override
    public boolean test(final ParkingTower tower)
    {

        return !tower.isSpecialType();

    }

}
