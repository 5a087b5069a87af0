package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.List;

/**
 * The parking database's bike parkings: by normalized-name pattern, around a point and within the map's bounds.
 */
public interface ParkingBikeDao {
    List<ParkingBike> getParkingsByCode(int limit, String namePattern);

    List<ParkingBike> getBikesNearby(double lat, double lon, int limit);

    List<ParkingBike> getBikesInBounds(double minLat, double minLon, double maxLat, double maxLon);
}
