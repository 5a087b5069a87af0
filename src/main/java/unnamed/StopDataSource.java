/*
 * Declares lookups of stops by name, id, code, bounding box and radius, plus lists of all or
 * nearby stops. Results are lists, single stops, names or codes, and getFirst returns a
 * LocationItem.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.List;

public interface StopDataSource {
    List findStopsByName(int providerId, String name);
    String getStopNameById(long timestamp);
    String getStopCodeById(long timestamp);
    Stop getStopByCode(long timestamp);
    Stop getStopById(int providerId);
    Stop findStopByNameAndId(int providerId, String name);
    List<Stop> getStopsInArea(List<Integer> providerId, double minLat, double maxLat, double minLong, double maxLong);

    List<Stop> getStopsWithinRadius(double lat, double lng, int radiusMeters);

    LocationItem getFirst();

    List getNearbyStops(double radius, double d_km);

    List getAllStops();
}
