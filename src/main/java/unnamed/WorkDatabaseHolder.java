/*
 * Holds a reference to a WorkManager database, set once in the constructor.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder {
    public final WorkDatabase database;

    public WorkDatabaseHolder(WorkDatabase w) {
        database = w;
    }
}
