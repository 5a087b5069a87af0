/*
 * Runnable whose action code picks one of three tasks. Code 0 logs a work spec and hands it to the
 * owner's scheduler. Code 1 resets and flushes a batched counter, but only off the main thread.
 * Any other code prepares a measurement service and passes it app metadata. owner and argument are
 * cast differently in each case, so each must match the code chosen at construction.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class PendingTaskRunnable implements Runnable {
    public final int action;
    public final Object owner;
    public final Object argument;

    public PendingTaskRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.action;
        switch (i) {
            case 0: {
                LogFactory logger = LogFactory.getLogger();
                String tag = DelayedWorkTracker.TAG;
                WorkSpec workSpec = (WorkSpec) this.argument;
                logger.info(tag, StringBuilderKt.format("Scheduling work ", workSpec.id));
                ((DelayedWorkTracker) this.owner).scheduler.schedule(workSpec);
                return;
            }
            case 1: {
                ((AppComponent) this.argument).getRemoteConfig();
                // The same runnable object is posted, so when it runs again case 1 repeats the
                // thread check before touching the counter.
                if (ThreadUtils.isMainThread()) {
                    // Hand the work off instead of running it on the main thread
                    ((AppComponent) this.argument).getLogger().post(this);
                } else {
                    BatchedCounter counter = (BatchedCounter) this.owner;
                    // The count is cleared before the flush whether or not anything was pending;
                    // with a count of 0, flush is not called.
                    boolean hadPending = counter.pendingCount != 0L;
                    counter.pendingCount = 0L;
                    if (hadPending) {
                        counter.flush();
                    }
                }
                return;
            }
            default: {
                MeasurementService measurementService = ((Repository2) this.owner).service;
                // prepare runs before the metadata is processed, on every call.
                measurementService.prepare();
                measurementService.processAppMetadata((zzp) this.argument);
                return;
            }
        }
    }
}
