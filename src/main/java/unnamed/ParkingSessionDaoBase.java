package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Room DAO of the parkingSession table: the statements that ParkingSessionDaoImpl runs, and
 * the calls of ParkingSessionDao on them.
 */
public abstract class ParkingSessionDaoBase implements ParkingSessionDao {

    /** Sessions whose end is at most ten minutes before the date. */
    public abstract List<ParkingSession> getSessionsAfter(Date date);

    /** Deletes the session's row (the delete adapter). */
    public abstract void insertSession(Object session);

    /** Inserts the session; -1 when its requestId already stands. */
    public abstract long insertReturningId(Object session);

    public abstract List<Long> insertSessionsReturningIds(List<? extends ParkingSession> sessions);

    public abstract void update(Object session);

    /** Updates the rows of the given sessions. */
    public abstract void deleteSessions(ArrayList sessions);

    public abstract void deleteAll();

    public abstract List<ParkingSession> getSessionsSince(Date date);

    /** Inserts the session, or updates it when its row already stands. */
    public void updateSession(Object session) {
        if (insertReturningId(session) == -1L) {
            update(session);
        }
    }

    /** Inserts the new sessions and updates those that already stand. */
    public void updateSessions(List<ParkingSession> sessions) {
        List<Long> ids = insertSessionsReturningIds(sessions);
        ArrayList<ParkingSession> standing = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == -1L) {
                standing.add(sessions.get(i));
            }
        }
        if (!standing.isEmpty()) {
            deleteSessions(standing);
        }
    }

    @Override
    public List<ParkingSession> getActiveSessions(Date date) {
        return getSessionsAfter(date);
    }

    @Override
    public void insert(ParkingSession session) {
        updateSession(session);
    }

    @Override
    public void insertAll(List<ParkingSession> sessions) {
        updateSessions(sessions);
    }

    @Override
    public void delete(ParkingSession session) {
        insertSession(session);
    }
}
