/*
 * Cancels the work with the given id through cancelRecursive inside a single database transaction,
 * then reschedules pending work from the configuration, database and task executor.
 */
package unnamed;

import java.util.UUID;

public final class WorkCancelTask extends WorkRunnable {
    public final WorkManagerImpl manager;
    public final UUID workId;

    public WorkCancelTask(WorkManagerImpl manager, UUID workId) {
        this.manager = manager;
        this.workId = workId;
    }

    @Override
    public final void run() {
        manager.workDatabase.beginTransaction();
        try {
            cancelRecursive(manager, workId.toString());
            // Marked successful only if cancelling returns normally; otherwise endTransaction
            // rolls the changes back.
            manager.workDatabase.setTransactionSuccessful();
        } finally {
            manager.workDatabase.endTransaction();
        }

        // Runs after the transaction ends, so rescheduling sees the committed cancellation.
        SchedulerHelper.reschedule(
                manager.configuration,
                manager.workDatabase,
                manager.workTaskExecutor
        );
    }
}
