/*
 * Queues a stored action on a measurement service and then asks the service to process its pending
 * tasks, running on the service's worker thread.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredAction2 implements Runnable {
    public final MeasurementService owner;
    public final Runnable action;

    public DeferredAction2(MeasurementService owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        MeasurementService owner = this.owner;
        owner.checkInitialized();
        owner.getScheduler().assertOnWorkerThread();
        // The pending list is created lazily on first use and kept on the owner, so later actions
        // join the same queue.
        ArrayList pending = owner.pendingTasks;
        if (pending == null) {
            pending = new ArrayList();
            owner.pendingTasks = pending;
        }

        pending.add(this.action);
        owner.processPendingTasks();
    }

}
