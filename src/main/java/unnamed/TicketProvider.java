/*
 * Implements the ticket repository over a Room database by wrapping each operation in a blocking
 * DBUtil.performBlocking call on the same database. Writes run with read-only off and inside a
 * transaction, using the insert, update and delete adapters held in the fields. Reads run
 * read-only and outside a transaction, each delegating to a query object built from the method's
 * arguments. The calling thread waits until the database work returns its result.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Room's implementation of the ticket DAO (AbstractTicketRepository) of TicketsDatabase. */
public final class TicketProvider extends AbstractTicketRepository {
    public final TicketsDatabase_Impl database;
    /**
     * The adapters are created once and reused by each call. The insert adapter serves getId2 and
     * insertIds, and the update adapter serves removeAll.
     */
    public final TicketInsertAdapter dao = new TicketInsertAdapter();
    public final TicketUpdateAdapter ticketAdapter = new TicketUpdateAdapter();
    public final EntityUpdateDeleteAdapter deleter = new EntityUpdateDeleteAdapter(1);

    public TicketProvider(TicketsDatabase_Impl database) {
        this.database = database;
    }

    /** Updates the ticket's row. */
    @Override
    public void insert(Object ticket) {
        DBUtil.performBlocking(database, false, true, new TicketQuery(this, (Ticket) ticket));
    }

    @Override
    public long getId2(Object ticket) {
        // Returns the row id that the insert adapter reports for the inserted ticket.
        Function1<SQLiteConnection, Long> action = c -> dao.insertAndReturnId(c, (Ticket) ticket);
        return DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public List<Long> insertIds(List<? extends Ticket> tickets) {
        // Inserts the whole list inside one transaction and returns the ids the adapter reports
        // for it.
        Function1<SQLiteConnection, List<Long>> action = c -> dao.insertAndReturnIdsList(c, tickets);
        return DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public void removeAll(ArrayList tickets) {
        // The affected-row count returned by the adapter is discarded.
        Function1<SQLiteConnection, Integer> action = c -> ticketAdapter.handleMultiple(c, tickets);
        DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public void delete(Object ticket) {
        Function1<SQLiteConnection, Integer> action = c -> deleter.handle(c, ticket);
        DBUtil.performBlocking(database, false, true, action);
    }

    /** Inserts the new tickets and updates the standing ones, in one transaction. */
    @Override
    public void insertAll(List<? extends Ticket> tickets) {
        Function1<SQLiteConnection, Unit> action = c -> {
            // addMissing runs inside the transaction opened by performBlocking, so its inserts and
            // updates commit or fail together.
            addMissing((List<Ticket>) tickets);
            return Unit.INSTANCE;
        };
        DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public List<Ticket> getAll() {
        return (List<Ticket>) DBUtil.performBlocking(database, true, false, new AllTicketsLoader());
    }

    @Override
    public Ticket getById(int tid) {
        // Performs the same lookup as findByTid, under the interface's other name.
        return findByTid(tid);
    }

    /** The tickets not activated yet (no validity end; the second half of the query matches none). */
    @Override
    public List<Ticket> getAllActive() {
        return getAfter(new Date(Long.MAX_VALUE));
    }

    @Override
    public Ticket findByTid(int tid) {
        // Runs a read-only lookup of one ticket by tid outside a transaction, and casts the
        // query's result to Ticket.
        return (Ticket) DBUtil.performBlocking(database, true, false, new TicketQueryFunction(tid));
    }

    @Override
    public List<Ticket> findByTidAfter(int productId, Date date) {
        return (List<Ticket>) DBUtil.performBlocking(database, true, false, new TicketLoader(productId, date));
    }

    @Override
    public List<Ticket> getAfter(Date date) {
        return (List<Ticket>) DBUtil.performBlocking(database, true, false, new TicketQueries(1, date));
    }

    @Override
    public void clearAll() {
        DBUtil.performBlocking(database, false, true, new DatabaseQueryFunction2(1));
    }

    @Override
    public List<Ticket> getFromDate(Date date) {
        return (List<Ticket>) DBUtil.performBlocking(database, true, false, new ActivatedTicketsQuery(date));
    }

    @Override
    public Integer countSince(Date date) {
        // The count comes back boxed from the query and is returned as it is.
        return (Integer) DBUtil.performBlocking(database, true, false, new ParkingSessionQuery2(1, date));
    }

    @Override
    public List<Ticket> getFromDateWithLimit(Date date, long windowMillis) {
        // windowMillis is passed along with the date to the query object, which applies both to
        // select the result.
        return (List<Ticket>) DBUtil.performBlocking(database, true, false, new ValidTicketsQuery(date, windowMillis));
    }
}
