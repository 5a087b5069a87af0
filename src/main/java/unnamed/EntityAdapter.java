package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Room DAO of the parking_tower_sessions table: the statements that ParkingTowerSessionDaoImpl
 * runs, and the calls of ParkingTowerSessionDao on them.
 */
public abstract class EntityAdapter implements ParkingTowerSessionDao {

    /** Deletes the session's row. */
    public abstract void delete(Object session);

    /** Deletes the rows of the given sessions. */
    public abstract void deleteAll(ArrayList sessions);

    public abstract long insertAndReturnId(Object session);

    public abstract List<Long> insertAll(List<? extends ParkingTowerSession> sessions);

    /** Sessions whose end is at most ten days before the date. */
    public abstract List<ParkingTowerSession> findSessionsAfter(Date date);

    @Override
    public List<ParkingTowerSession> getActiveTowerSessions(Date date) {
        return findSessionsAfter(date);
    }
}
