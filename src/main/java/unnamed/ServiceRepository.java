package unnamed;

import cz.pelvedex.praguepublictransport.models.PointOfSaleType;

import java.util.List;

/**
 * The point-of-sale database's services and point types: the point types in a language, the points of sale of the
 * services' filter, and the ids of the services.
 */
public interface ServiceRepository {
    List<PointOfSaleType> getTypes(String language);

    List<PointOfSaleItem> getPointsOfSale(String language);

    List<Long> getIds();
}
