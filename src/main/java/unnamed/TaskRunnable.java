/*
 * Runs one queued task for a BrowserRequestQueue. If the queue still reports current, it builds a
 * result through the task's connection, and any exception becomes an UNEXPECTED error result. It
 * then posts delivery to the queue's handler. The posted step takes the task out of tasks under
 * the queue's lock and calls the callback, but only if the queue is still current. Every path that
 * completes normally ends with scheduleNext, so the queue keeps moving even when delivery is
 * skipped.
 */
package unnamed;

import android.os.Bundle;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public final class TaskRunnable extends BrowserRequestQueue.QueuedTask {
    public final BrowserRequestQueue taskState;

    public TaskRunnable(BrowserRequestQueue taskState, String name, TaskRunner connection, Bundle rootHints, boolean autoStart, PendingTaskFragment.TaskCallbackProxy callback, PendingTaskFragment.TaskCallbackProxy legacyCallback) {
        // The superclass is an inner class, so it must be constructed with an enclosing
        // BrowserRequestQueue instance.
        taskState.super(name, connection, rootHints, autoStart, callback, legacyCallback);
        this.taskState = taskState;
    }

    @Override
    public final void run() {
        TaskRunner connection = this.connection;
        final BrowserRequestQueue state = this.taskState;
        if (state.isCurrent()) {
            ITaskResult result;
            try {
                // If this call throws, the error is logged and the task still yields a result, so
                // it is not silently dropped.
                result = connection.createResult(state.browser, this);
            } catch (Exception error) {
                AppLogger.Logger logger = AppLogger.logger;
                Object[] objArr = {"Error while processing task"};
                logger.error(error, "", objArr);
                result = connection.createErrorResult(state.browser, this, TaskErrors.BaseError.UNEXPECTED);
            }
            // The state is checked again because it may have changed while the result was being
            // built. A null result skips posting and falls to the cleanup below.
            if (state.isCurrent() && result != null) {
                final ITaskResult finalResult = result;
                state.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TaskRunnable taskRunnable = TaskRunnable.this;
                        BrowserRequestQueue state = taskRunnable.taskState;
                        // The labeled block lets a queue that is no longer current skip removal
                        // and the callback while still reaching scheduleNext.
                        deliver: {
                            synchronized (state) {
                                if (!state.isCurrent()) {
                                    break deliver;
                                }
                                // Removal happens under the same lock as the currency check, so
                                // the two cannot be split by another thread.
                                state.tasks.remove();
                            }
                            taskRunnable.callback.onTaskResult(taskRunnable.tag, finalResult, taskRunnable.rootHints);
                        }
                        taskRunnable.taskState.scheduleNext();
                    }
                });
                return;
            }
            // Reached for a null result or a queue that stopped being current; the task is removed
            // only if the queue is still current.
            synchronized (state) {
                if (state.isCurrent()) {
                    state.tasks.remove();
                }
            }
            state.scheduleNext();
            return;
        }
        state.scheduleNext();
    }
}
