/*
 * Answers the municipality lookups by handing each query object to Room's DBUtil.performBlocking
 * on the stops database, which runs it synchronously and returns an untyped result that is cast
 * back.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.Municipality;

import java.util.List;

@SuppressWarnings("unchecked")
public final class LineDaoImpl implements LineDao {
    public final StopsDatabase_Impl database;

    public LineDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Municipality> findByName(int limit, String namePattern) {
        // The flags ask for a read-only connection outside a transaction, and the arguments reach
        // MunicipalityQuery in the order pattern then limit, the reverse of this method's order.
        return (List<Municipality>) DBUtil.performBlocking(database, true, false, new MunicipalityQuery(namePattern, limit));
    }

    @Override
    public Municipality findByMunicipalityId(long municipalityId) {
        return (Municipality) DBUtil.performBlocking(database, true, false, new MunicipalityQueryFunction(municipalityId));
    }
}
