/*
 * Room DAO for the timeKey table. Every operation runs as a block passed to DBUtil.performBlocking
 * on the given database: writes pass read-only false and in-transaction true, while the two reads,
 * getKeyForTimestamp and findLatest, pass read-only true with no transaction. Most work is
 * delegated to helper callables, and the rest is inline SQL on a prepared statement that is closed
 * in a finally block.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;

import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.TimeKey;

import java.util.ArrayList;
import java.util.List;

public final class TimeKeyDaoImpl extends TimeKeyDao {
    public static final int DEFAULT_VALUE;
    public final InsertionAdapter insertionAdapter;
    public final TimeKeysDatabase_Impl database;
    public final DeletionAdapter deletionAdapter;

    static {
        DEFAULT_VALUE = 0;
    }

    public TimeKeyDaoImpl(TimeKeysDatabase_Impl timeKeysDatabase_Impl) {
        this.database = timeKeysDatabase_Impl;
        this.insertionAdapter = new InsertionAdapter();
        this.deletionAdapter = new DeletionAdapter();
    }

    /**
     * Runs the inherited replaceAll and returns Unit, so the call can serve as a performBlocking
     * block result.
     */
    public final Unit callSuperReplaceAll(List list) {
        super.replaceAll(list);
        return Unit.INSTANCE;
    }

    @Override
    public final long insert(TimeKey timeKey) {
        return (Long) DBUtil.performBlocking(this.database, false, true, new DelegateFunction(this, timeKey, 1));
    }

    @Override
    public final List<Long> insertAll(final List<? extends TimeKey> list) {
        return (List) DBUtil.performBlocking(this.database, false, true, new ListInsertAction(this, list));
    }

    @Override
    public final void delete(final TimeKey tk) {
        DBUtil.performBlocking(this.database, false, true, new DeleteSessionCallable(this, tk, 1));
    }

    @Override
    public final void deleteAll(final ArrayList objList) {
        DBUtil.performBlocking(this.database, false, true, new DispatchAction(this, objList, 2));
    }

    @Override
    public final void replaceAll(final List<TimeKey> list) {
        // Wraps the inherited replaceAll in one performBlocking call, so all of its statements run
        // inside a single transaction.
        DBUtil.performBlocking(this.database, false, true, c -> callSuperReplaceAll(list));
    }

    @Override
    public final void deleteAll() {
        DBUtil.performBlocking(this.database, false, true, c -> { SQLiteStatement st = c.prepare("DELETE FROM timeKey"); try { return st.step(); } finally { st.close(); } });
    }

    @Override
    public final void deleteOlderThan(final long cutoffTime) {
        DBUtil.performBlocking(this.database, false, true, new DeleteOldTimeKeysFunction(cutoffTime));
    }

    @Override
    public final String getKeyForTimestamp(final long cutoffTime) {
        // Returns null when no row has this timestamp or its key is NULL. If several rows share
        // the timestamp, only the first row stepped is read.
        return (String) DBUtil.performBlocking(this.database, true, false, c -> { SQLiteStatement st = c.prepare("SELECT `key` FROM timeKey WHERE timestamp = ?"); try { st.bindLong(1, cutoffTime); return st.step() && !st.isNull(0) ? st.getText(0) : null; } finally { st.close(); } });
    }

    @Override
    public final Long findLatest() {
        return (Long) DBUtil.performBlocking(this.database, true, false, new LatestTimestampQuery());
    }
}
