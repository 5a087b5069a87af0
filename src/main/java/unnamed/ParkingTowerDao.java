package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.List;

/**
 * The parking database's bike towers: by normalized-name pattern, around a point, within the map's bounds and by id.
 */
public interface ParkingTowerDao {
    List<ParkingTower> findByName(int limit, String namePattern);

    List<ParkingTower> findNearby(double lat, double lon, int limit);

    List<ParkingTower> getInBounds(double minLat, double minLon, double maxLat, double maxLon);

    ParkingTower getById(int id);
}
