/*
 * Creates query helpers over a single work database when constructed, and keeps the database
 * together with two of those helpers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class WorkDaoHolder {
    public final WorkDatabase_Impl database;
    public final DeleteWorkProgressQuery workTagDao;
    public final SystemIdInfoDao systemIdInfoDao;

    public WorkDaoHolder(WorkDatabase_Impl database) {
        this.database = database;
        new InsertWorkProgressQuery(database);
        this.workTagDao = new DeleteWorkProgressQuery(database);
        this.systemIdInfoDao = new SystemIdInfoDao(database);
    }
}
