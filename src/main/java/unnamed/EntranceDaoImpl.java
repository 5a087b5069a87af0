package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.List;

@SuppressWarnings("unchecked")
public final class EntranceDaoImpl implements EntranceDao {
    public final StopsDatabase_Impl database;

    public EntranceDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Stand> findByStopId(long stopId) {
        return (List<Stand>) DBUtil.performBlocking(database, true, false, new StandsByStopLoader(stopId));
    }
}
