/*
 * Declares point-of-sale lookups: by code with a key and value, near a latitude and longitude for
 * a query, by query, type set and time, and retrieval of the first item.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.PointOfSale;

import java.util.HashSet;
import java.util.List;

public interface PointOfSaleRepository {
   List findByCode(int code, String key, String value);

   List findNearby(String query, double latitude, double longitude);

   List<PointOfSale> findPointsOfSale(String query, HashSet<String> types, long time);

   PointOfSaleItem getFirst();
}
