/*
 * Room data access for passes. Each query or write wraps its work in a function of the connection
 * and hands it to DBUtil.performBlocking on the identifiers database, which returns that
 * function's result. Queries are separate query objects built from the given dates or ids.
 * Inserts, deletes, saves and a full clear go through the write path. savePass and savePasses run
 * the base-class versions inside that write call through insertPass and insertPasses.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every call runs through DBUtil.performBlocking on the same database. Queries pass the flag pair
 * (true, false) and writes pass (false, true); a new method must use the pair that matches its
 * kind.
 */
public final class PassDao_Impl extends PassDaoBase {
    public static final int DEFAULT_MODE;
    public final IdentifiersDatabase_Impl database;
    public final PassInsertAdapter passQueries;
    /**
     * Performs both single and list deletes, each receiving the open connection.
     */
    public final EntityUpdateDeleteAdapter passUpdates;

    static {
        DEFAULT_MODE = 0;
    }

    public PassDao_Impl(IdentifiersDatabase_Impl identifiersDatabase_Impl) {
        this.database = identifiersDatabase_Impl;
        this.passQueries = new PassInsertAdapter(0);
        this.passUpdates = new EntityUpdateDeleteAdapter(0);
    }

    @Override
    public final List<Pass> getValidPasses(Date date) {
        // The cast is unchecked; the query object determines the element type.
        return (List) DBUtil.performBlocking(this.database, true, false, new PassListQuery(date));
    }

    @Override
    public final List<Pass> getPassesByType(int n10, Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new ValidPassesByIdentifierQuery(n10, date));
    }

    @Override
    public final List<Pass> getExpiredPasses(Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new QueryFunction(0, date));
    }

    @Override
    public final Integer countPasses(Date date, boolean bl2) {
        return (Integer) DBUtil.performBlocking(this.database, true, false, new ValidPassCountQuery(date, bl2));
    }

    @Override
    public final List<Pass> getPassesForTypeAfter(int n10, Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new PassesByIdentifierQuery(n10, date));
    }

    public final Unit insertPass(Pass pass) {
        // Calls the base-class savePass, not the override below, which would start another
        // performBlocking. Returning Unit lets it serve as a Function1 body.
        super.savePass(pass);
        return Unit.INSTANCE;
    }

    /**
     * Same pattern as insertPass, for a list.
     */
    public final Unit insertPasses(List list) {
        super.savePasses(list);
        return Unit.INSTANCE;
    }

    @Override
    public final long insert(Object object) {
        Pass pass = (Pass) object;
        PassLookupFunction function = new PassLookupFunction(this, pass);
        // Unboxes the Long returned by the function; a null result would throw
        // NullPointerException here.
        return (Long) DBUtil.performBlocking(this.database, false, true, function);
    }

    @Override
    public final List<Long> insertAll(List<? extends Pass> list) {
        DispatchAction action = new DispatchAction(this, list, 0);
        return (List) DBUtil.performBlocking(this.database, false, true, action);
    }

    @Override
    public final void delete(Object object) {
        Pass pass = (Pass) object;
        // The Integer returned by the adapter is dropped; delete reports nothing.
        Function1<SQLiteConnection, Integer> callable = c -> passUpdates.handle(c, pass);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void deleteAll(ArrayList list) {
        Function1<SQLiteConnection, Integer> action = c -> passUpdates.handleMultiple(c, list);
        DBUtil.performBlocking(this.database, false, true, action);
    }

    @Override
    public final void savePass(Object object) {
        Pass pass = (Pass) object;
        // Routes through insertPass so the base-class save runs within this write call.
        Function1<SQLiteConnection, Unit> function = c -> insertPass(pass);
        DBUtil.performBlocking(this.database, false, true, function);
    }

    @Override
    public final void savePasses(List<Pass> list) {
        ItemsFunction function = new ItemsFunction(this, list);
        DBUtil.performBlocking(this.database, false, true, function);
    }

    @Override
    public final void clearAll() {
        // Removes every row of the pass table in one unconditional statement.
        Function1<SQLiteConnection, Unit> action = c -> { SQLite.execSQL(c, "DELETE FROM pass"); return Unit.INSTANCE; };
        DBUtil.performBlocking(this.database, false, true, action);
    }

    @Override
    public final List<Pass> getPassesForType(int n10, Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new PassQuery(n10, date));
    }

    @Override
    public final Pass getPassById(int n10) {
        return (Pass) DBUtil.performBlocking(this.database, true, false, new PassOrTicketLoader(n10, 0));
    }

    @Override
    public final List<Pass> getPassesValidBetween(Date date, Date date2) {
        return (List) DBUtil.performBlocking(this.database, true, false, new PassesValidInRangeQuery(date, date2));
    }
}
