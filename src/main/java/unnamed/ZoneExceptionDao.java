package unnamed;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.List;

/**
 * The stops database's zoneExceptionDao(): stop look-ups of the whisperer and the map, and the fare zone of a stop.
 */
public interface ZoneExceptionDao {
    List<Stop> findNearest(double lat, double lon, int limit);

    List<Stop> findNearby(double lat, double lon);

    List<Stop> findByName(int limit, String namePattern);

    Stop findById(long id);

    Stop findByCisId(int cisId);

    LocationItem getFirst();

    String getZoneForStation(long cisId);

    String getZoneForStop(long node);

    List<Stop> findInBounds(List<Integer> types, double minLat, double minLon, double maxLat, double maxLon);
}
