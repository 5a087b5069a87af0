/*
 * Declares the stop lookups of the stops database: a text search and a nearest list, each capped
 * by a limit; a radius search; a lookup by CIS number or by list id and name; and entrances within
 * a bounding box.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.List;

/**
 * Stops by name, place or CIS number (the stops database's stopDao()).
 */
public interface StopDao {
    List<Stop> searchByName(String namePattern, int limit);

    List<Stop> findNearby(double lat, double lon, double distance);

    Stop getByCisId(int cisId);

    List<Stop> getNearest(double lat, double lon, int limit);

    List<Entrance> findInBounds(double minLat, double minLon, double maxLat, double maxLon);

    Stop findStopByNameAndId(int crwsListId, String name);
}
