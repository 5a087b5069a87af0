/*
 * Hands out job scheduler ids from a counter kept in the work database's preference table, and
 * resets the counter to zero when it leaves the allowed range.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class JobSchedulerIdGenerator {
    public final WorkDatabase database;

    public JobSchedulerIdGenerator(WorkDatabase workDatabase) {
        this.database = workDatabase;
    }

    /**
     * Returns the stored value (0 if absent) and stores its successor in the same transaction; at
     * Integer.MAX_VALUE the stored successor becomes 0 instead of overflowing.
     */
    public final int nextValue(String str) {
        WorkDatabase workDatabase = this.database;
        workDatabase.beginTransaction();
        try {
            Long value = workDatabase.preferenceDao().getLongValue(str);
            int i = 0;
            int intValue = value != null ? value.intValue() : 0;
            if (intValue != Integer.MAX_VALUE) {
                i = intValue + 1;
            }
            workDatabase.preferenceDao().insertPreference(new Preference(i, str));
            workDatabase.setTransactionSuccessful();
            return intValue;
        } finally {
            workDatabase.endTransaction();
        }
    }

    public final int nextJobId(int i) {
        synchronized (JobSchedulerIdGenerator.class) {
            int nextValue = nextValue("next_job_scheduler_id");
            // Example: with a limit of 5 and a stored 5, this returns 5 and stores 6; the next
            // call reads 6, stores 1 and returns 0.
            if (nextValue >= 0 && nextValue <= i) {
                return nextValue;
            }
            this.database.preferenceDao().insertPreference(new Preference(1L, "next_job_scheduler_id"));
            return 0;
        }
    }
}
