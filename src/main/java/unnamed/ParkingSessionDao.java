package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.Date;
import java.util.List;

/**
 * The parkingSession table of ParkingSessionDatabase, as its callers use it.
 */
public interface ParkingSessionDao {

    /** Sessions that ended at most ten minutes before the given time, soonest end first. */
    List<ParkingSession> getActiveSessions(Date date);

    List<ParkingSession> getAllSessions();

    int countSessionsSince(Date date);

    void insert(ParkingSession session);

    void insertAll(List<ParkingSession> sessions);

    void delete(ParkingSession session);
}
