/*
 * Implements the parking-session DAO over one ParkingSessionDatabase_Impl. Each public method
 * wraps its work in a function object or lambda and hands it to DBUtil.performBlocking, which runs
 * it on a connection and returns its result to the caller. Reads run read-only outside a
 * transaction, while inserts, updates and deletes run as writes inside one. The two body methods
 * let the inherited updateSession and updateSessions logic run inside such a transaction.
 */
package unnamed;

import androidx.room.util.DBUtil;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every call runs through DBUtil.perform on the same database, with a query or function object
 * built per call.
 */
public final class ParkingSessionDaoImpl extends ParkingSessionDaoBase {
    public static final int INITIAL_STATE;
    /**
     * Shared by every call; the three adapters are created once in the constructor and reused
     * across calls.
     */
    public final ParkingSessionDatabase_Impl database;
    public final ParkingSessionInsertAdapter insertAdapter;
    public final ParkingSessionDeleter deleteAdapter;
    public final ParkingSessionUpdateAdapter updateAdapter;

    static {
        INITIAL_STATE = 0;
    }

    public ParkingSessionDaoImpl(ParkingSessionDatabase_Impl parkingSessionDatabase_Impl) {
        this.database = parkingSessionDatabase_Impl;
        this.insertAdapter = new ParkingSessionInsertAdapter();
        this.deleteAdapter = new ParkingSessionDeleter();
        this.updateAdapter = new ParkingSessionUpdateAdapter();
    }

    @Override
    public final List<ParkingSession> getSessionsAfter(Date date) {
        // Reads pass true, false to DBUtil.perform and writes pass false, true. Keep that pairing
        // when adding methods.
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingSessionsAfterQuery(date));
    }

    /**
     * Runs the base class's updateSession on the current thread. The updateSession override below
     * invokes it inside a write transaction, so calling this directly skips that wrapping.
     */
    public final Unit updateSessionBody(ParkingSession parkingSession) {
        super.updateSession(parkingSession);
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit.INSTANCE so callers that expect a value get one.
     */
    public final Unit updateSessionsBody(List list) {
        super.updateSessions(list);
        return Unit.INSTANCE;
    }

    @Override
    public final void insertSession(Object o) {
        ParkingSession session = (ParkingSession) o;
        // The session is cast before performBlocking runs, so a non-ParkingSession argument fails
        // without touching the database.
        DBUtil.performBlocking(this.database, false, true, new ParkingSessionQuery(1, this, session));
    }

    @Override
    public final long insertReturningId(Object o) {
        ParkingSession session = (ParkingSession) o;
        // The block's Long result is unboxed into the returned long.
        return (Long) DBUtil.performBlocking(this.database, false, true, new InsertParkingSessionQuery(this, session));
    }

    @Override
    public final List<Long> insertSessionsReturningIds(List<? extends ParkingSession> list) {
        // The whole list goes through one performBlocking call, so all elements share a single
        // write transaction.
        return (List) DBUtil.performBlocking(this.database, false, true, new ArgumentedFunction(this, list));
    }

    @Override
    public final void update(Object o) {
        ParkingSession session = (ParkingSession) o;
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The update adapter writes the session's row (FunctionWrapper's session branch).
            updateAdapter.handle(connection, session);
            return null;
        });
    }

    @Override
    public final void deleteSessions(ArrayList arrayList) {
        DBUtil.performBlocking(this.database, false, true, new UpdateSessionsFunction(this, arrayList));
    }

    @Override
    public final void updateSession(Object o) {
        ParkingSession session = (ParkingSession) o;
        // Routes through updateSessionBody so the inherited update runs in a write transaction;
        // the lambda's Unit result is discarded.
        DBUtil.performBlocking(this.database, false, true, connection -> updateSessionBody(session));
    }

    @Override
    public final void updateSessions(List<ParkingSession> list) {
        // Same pattern as updateSession, but for the whole list in one transaction.
        DBUtil.performBlocking(this.database, false, true, connection -> updateSessionsBody(list));
    }

    @Override
    public final void deleteAll() {
        // DatabaseQueryFunction kind 0 runs as a write with no arguments from the caller.
        DBUtil.performBlocking(this.database, false, true, new DatabaseQueryFunction(0));
    }

    @Override
    public final List<ParkingSession> getSessionsSince(Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingSessionsSinceQuery(date));
    }

    @Override
    public final int countSessionsSince(Date date) {
        // The boxed Integer result is unboxed to int.
        return (Integer) DBUtil.performBlocking(this.database, true, false, new CustomerOrParkingQuery(1, date));
    }

    @Override
    public final List<ParkingSession> getAllSessions() {
        // Read-only, and no date is passed, unlike the two date-filtered queries above.
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingSessionQuery5(0));
    }
}
