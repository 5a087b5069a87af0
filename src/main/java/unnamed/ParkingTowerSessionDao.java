package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.util.Date;
import java.util.List;

/**
 * The parking_tower_sessions table of ParkingTowerSessionDatabase, as its callers use it.
 */
public interface ParkingTowerSessionDao {

    /** Sessions that ended at most ten days before the given time, soonest end first. */
    List<ParkingTowerSession> getActiveTowerSessions(Date date);

    /** Stores a session; one with a ticket already stored is left as it is. */
    long insertAndReturnId(Object session);
}
