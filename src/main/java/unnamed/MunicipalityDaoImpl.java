/*
 * Implements MunicipalityDao over the Room stops database. Each method wraps a query object in
 * DBUtil.performBlocking, which blocks the calling thread until the query finishes and returns its
 * result.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.StopZoneException;

import java.util.List;

@SuppressWarnings("unchecked")
public final class MunicipalityDaoImpl implements MunicipalityDao {
    public final StopsDatabase_Impl database;

    public MunicipalityDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Municipality> searchByName(String namePattern, int limit) {
        // The arguments true and false request a read-only run outside a transaction. The result
        // comes back untyped, hence the unchecked cast.
        return (List<Municipality>) DBUtil.performBlocking(database, true, false, new MunicipalityQuery(namePattern, limit));
    }

    @Override
    public Municipality findByLocation(double lat, double lon) {
        return (Municipality) DBUtil.performBlocking(database, true, false, new MunicipalityByLocationQuery(lat, lon));
    }

    @Override
    public List<StopZoneException> getAll() {
        return (List<StopZoneException>) DBUtil.performBlocking(database, true, false, new ZoneExceptionLoader());
    }
}
