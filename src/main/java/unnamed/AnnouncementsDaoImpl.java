/*
 * Runs the announcement table's queries and inserts on the Room database, each through
 * DBUtil.performBlocking, which blocks the calling thread until the work is done. Writes pass
 * isReadOnly false and inTransaction true, and the one read passes the reverse. The active-banner
 * query gets one placeholder per audience and per dismissed id. All inserts go through the single
 * insert adapter, while removing or deleting one row throws.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.AnnouncementsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Room's implementation of the announcement DAO (AbstractConnectionQuery) of AnnouncementsDatabase. */
public final class AnnouncementsDaoImpl extends AbstractConnectionQuery {
    public final AnnouncementsDatabase_Impl database;
    public final AnnouncementInsertAdapter insertAdapter = new AnnouncementInsertAdapter();

    public AnnouncementsDaoImpl(AnnouncementsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public void clearAll() {
        DBUtil.performBlocking(database, false, true, new StopQueryTask(0));
    }

    /** The banner announcements valid at the date, for one of the audiences, not dismissed (ids). */
    @Override
    public List<Announcement> getActiveAnnouncements(ArrayList ids, Date date, ArrayList audiences) {
        // Placeholder counts follow the list sizes. For example, 2 audiences and 3 dismissed ids
        // give "validFor IN (?,?) AND id NOT IN (?,?,?)", and AnnouncementQuery receives the same
        // lists and the audience count to bind against them.
        String sql = "SELECT * FROM announcement WHERE showBanner = 1 AND validSince <= ? AND validUntil >= ?"
                + " AND validFor IN (" + String.join(",", Collections.nCopies(audiences.size(), "?"))
                + ") AND id NOT IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")";
        // The cast is unchecked and relies on AnnouncementQuery producing a list of Announcement.
        return (List<Announcement>) DBUtil.performBlocking(database, true, false,
                new AnnouncementQuery(sql, date, audiences, audiences.size(), ids));
    }

    @Override
    public void insert(Object announcement) {
        // The row id that getId2 returns is dropped here.
        getId2(announcement);
    }

    @Override
    public long getId2(Object announcement) {
        // The adapter's insert returns the new row's id, which performBlocking passes back to the
        // caller.
        Function1<SQLiteConnection, Long> action = c -> insertAdapter.insert(c, announcement);
        return DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public List<Long> insertIds(List items) {
        Function1<SQLiteConnection, List<Long>> action = c -> insertAdapter.insertAll(c, items);
        // Gives one id per item in list order. insertAll and addMissing both call this and ignore
        // the ids, so they insert in exactly the same way.
        return DBUtil.performBlocking(database, false, true, action);
    }

    @Override
    public void insertAll(List items) {
        insertIds(items);
    }

    @Override
    public void addMissing(List items) {
        insertIds(items);
    }

    /** Announcements are only replaced as a whole (clearAll, insertAll): no update or delete of one row. */
    @Override
    public void removeAll(ArrayList items) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void delete(Object announcement) {
        throw new UnsupportedOperationException();
    }
}
