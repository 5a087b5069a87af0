/*
 * Loads a work spec by id and, only if it exists and has constraints, registers it with the
 * processor's tracking state. The updated full set is then handed to the constraints tracker.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecStatusUpdater implements Runnable {
    public final WorkProcessor processor;
    public final WorkDatabase database;
    public final String workSpecId;

    public WorkSpecStatusUpdater(WorkProcessor workProcessor, WorkDatabase workDatabase, String str) {
        this.processor = workProcessor;
        this.database = workDatabase;
        this.workSpecId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkSpec workSpec = ((WorkSpecDao2) this.database.workSpecDao()).getWorkSpec(this.workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // The map, the set and the tracker update share one lock so they stay consistent;
            // replace receives the whole tracked set, not just this spec.
            synchronized (this.processor.lock) {
                this.processor.workSpecsById.put(this.workSpecId, workSpec);
                WorkProcessor workProcessor = this.processor;
                workProcessor.trackedWorkSpecs.add(workSpec);
                WorkProcessor workProcessor2 = this.processor;
                workProcessor2.constraintsTracker.replace(workProcessor2.trackedWorkSpecs);
            }
        }
    }
}
