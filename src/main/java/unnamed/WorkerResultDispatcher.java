/*
 * Runnable that, while holding a lock on the worker's g, sets the worker's j. When h is true, j
 * gets a new ListenableWorker.a.b instance. Otherwise j follows the future handed in at
 * construction. Taking g makes the check of h and the write to j happen as one step.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerResultDispatcher implements Runnable {
    public final ResultFuture future;
    public final ConstraintTrackingWorker worker;

    public WorkerResultDispatcher(ConstraintTrackingWorker constraintTrackingWorker, ResultFuture resultFuture) {
        this.worker = constraintTrackingWorker;
        this.future = resultFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConstraintTrackingWorker constraintTrackingWorker = this.worker;
        synchronized (constraintTrackingWorker.g) {
            if (constraintTrackingWorker.h) {
                constraintTrackingWorker.j.set(new ListenableWorker.a.b());
            } else {
                constraintTrackingWorker.j.setFuture(this.future);
            }
        }
    }
}
