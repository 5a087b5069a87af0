/*
 * Adds a per-ticket result cache to a task runner. createResult reuses a cached result while it
 * reports it can still be used. Otherwise it calls the subclass's createResultUncached and turns
 * any exception into an error result.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public abstract class CachedTask implements TaskRunner {

    private static final String TAG = "";

    @Override
    public boolean isExecutionInParallelForbidden(final TicketInfo taskInfo) {
        return false;
    }

    @Override
    public ITaskResult createResult(final TicketInfo taskInfo, final TaskContext context) {
        final TaskResultCache cache = taskInfo.getResultCache();
        ITaskResult taskResult;
        // Only the lookup holds the cache's lock. The uncached work runs outside it.
        synchronized (cache) {
            taskResult = cache.get(this);
        }

        if (taskResult != null && taskResult.canUseCachedResultNow()) {
            TAG.getClass();
        } else {
            try {
                taskResult = this.createResultUncached(taskInfo, context);
            } catch (TaskErrors.TaskException e) {
                taskResult = this.createErrorResult(taskInfo, context, e.error);
            } catch (Exception e) {
                taskResult = this.createErrorResult(taskInfo, context, TaskErrors.BaseError.UNEXPECTED);
            }
        }

        // Every path reaches this call, so reused results and error results are handed to
        // storeResult too.
        cache.storeResult(context, this, taskResult);
        return taskResult;
    }

    public abstract ITaskResult createResultUncached(TicketInfo taskInfo, TaskContext context) throws TaskErrors.TaskException;

}
