package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

/**
 * Task result holding a task error.
 * @param <TParam> type of the task
 */

public class ErrorTask<TParam extends TaskRunner> extends TaskResultWrapper<TParam, TaskErrors.ITaskError> {

    public ErrorTask(TParam task, TaskErrors.ITaskError error) {
        super(task, error);
    }
}
