package unnamed;

import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.List;

/**
 * The stops database's entranceDao(): the stands and the entrances of a stop.
 */
public interface EntranceDao {
    List<Stand> findByStopId(long stopId);

    List<Stand> findInBounds(List<Integer> types, double minLat, double minLon, double maxLat, double maxLon);

    List<Entrance> findEntrancesByStopId(long stopId);
}
