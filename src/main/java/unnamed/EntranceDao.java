package unnamed;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.List;

/**
 * The stops database's entranceDao(): the stands of a stop.
 */
public interface EntranceDao {
    List<Stand> findByStopId(long stopId);

    List<Stand> findInBounds(List<Integer> types, double minLat, double minLon, double maxLat, double maxLon);
}
