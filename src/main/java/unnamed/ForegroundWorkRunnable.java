/*
 * Moves a running work item into the foreground and completes a future with the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class ForegroundWorkRunnable implements Runnable {
    public final WorkerHolder workerOwner;
    public final WorkerCompleter completer;
    public final UUID workId;
    public final ForegroundDetails foregroundInfo;
    public final Context context;

    public ForegroundWorkRunnable(WorkerHolder workerOwner, WorkerCompleter completer, UUID workId, ForegroundDetails foregroundInfo, Context context) {
        this.workerOwner = workerOwner;
        this.completer = completer;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (!(this.completer.value instanceof BaseFuture.Cancellation)) {
                String workSpecId = this.workId.toString();
                WorkInfoState.Status state = ((WorkSpecDao2)this.workerOwner.workSpecDao).getState(workSpecId);
                // A missing or finished work state means the worker has already returned its
                // result; the exception is not thrown out of run but caught below and stored in
                // the completer.
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }

                ForegroundNotifier notifier = this.workerOwner.foregroundProcessor;
                ForegroundDetails details = this.foregroundInfo;
                ((ForegroundUpdater)notifier).startForeground(workSpecId, details);
                Intent intent = ForegroundServiceIntents.createStartForegroundIntent(this.context, workSpecId, this.foregroundInfo);
                this.context.startService(intent);
            }

            this.completer.set(null);
        } catch (Throwable throwable) {
            this.completer.setException(throwable);
        }

    }
}
