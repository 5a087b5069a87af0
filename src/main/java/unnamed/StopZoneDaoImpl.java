package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.StopZoneException;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StopZoneDaoImpl implements StopZoneProvider {
  public final StopsDatabase_Impl database;

  public StopZoneDaoImpl(StopsDatabase_Impl database) {
    this.database = database;
  }

  @Override
  public final List<StopZoneException> getAll() {
    // Returns every stop zone exception; the result of DBUtil.performBlocking is cast to the list
    // type unchecked.
    return (List<StopZoneException>) DBUtil.performBlocking(this.database,
         true,false,new ZoneExceptionLoader());
  }
}
