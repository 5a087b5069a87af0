package unnamed;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

/**
 * Runs several task params one after another as one task (the train detail screen sends the trip
 * detail and its delay query); the results come back in a ConnectionTaskWithResult, in the order of
 * the params.
 */
public final class PassTaskHost implements TaskRunner {
    public final ImmutableList<TaskRunner> params;

    public PassTaskHost(ImmutableList params) {
        this.params = params;
    }

    @Override
    public final ITaskResult createErrorResult(TicketInfo ticketInfo, TaskContext taskContext, TaskErrors.ITaskError taskError) {
        return new ConnectionTaskWithResult(this, taskError, ImmutableList.of());
    }

    @Override
    public final ITaskResult createResult(TicketInfo ticketInfo, TaskContext taskContext) {
        ImmutableList.Builder<ITaskResult> results = ImmutableList.builder();
        for (TaskRunner param : params) {
            results.add(param.createResult(ticketInfo, taskContext));
        }
        return new ConnectionTaskWithResult(this, TaskErrors.BaseError.NO_ERROR, results.build());
    }

    /** The queue of the first param, so the batch runs in line with the requests it makes. */
    @Override
    public final String getSerialExecutionKey(TicketInfo ticketInfo) {
        return params.get(0).getSerialExecutionKey(ticketInfo);
    }

    @Override
    public final boolean isExecutionInParallelForbidden(TicketInfo ticketInfo) {
        return false;
    }
}
