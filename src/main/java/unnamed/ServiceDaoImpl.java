/*
 * Runs point-of-sale database queries, each as a callable run on mDatabase, and casts each result
 * to a list.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.PointOfSaleType;

import java.util.List;

/**
 * Every query goes through DBUtil.performQuery on mDatabase with the same flags. The query string
 * is passed on unchanged.
 */
public final class ServiceDaoImpl implements ServiceRepository {

    public final PointOfSalesDatabase_Impl mDatabase;

    public ServiceDaoImpl(PointOfSalesDatabase_Impl database) {
        mDatabase = database;
    }

    @Override
    public final List<PointOfSaleType> getTypes(String query) {
        PointOfSaleTypesQuery callable = new PointOfSaleTypesQuery(query);
        // Blocks the calling thread until the callable returns. The result is an unchecked cast to
        // the declared list type.
        return (List) DBUtil.performBlocking(mDatabase, true, false, callable);
    }

    @Override
    public final List<PointOfSaleItem> getPointsOfSale(String query) {
        PointOfSalesQuery callable = new PointOfSalesQuery(query);
        return (List) DBUtil.performBlocking(mDatabase, true, false, callable);
    }

    @Override
    public final List<Long> getIds() {
        // Takes no query string; this callable is built from the constant 1 alone.
        ParkingSessionQuery5 callable = new ParkingSessionQuery5(1);
        return (List) DBUtil.performBlocking(mDatabase, true, false, callable);
    }
}
