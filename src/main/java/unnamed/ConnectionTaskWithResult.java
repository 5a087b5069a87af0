/*
 * Pairs a task error with an immutable list of task results for a PassTaskHost; the host and the
 * error go to ErrorTask, and the list is kept here.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public final class ConnectionTaskWithResult extends ErrorTask<PassTaskHost> {
    public final ImmutableList<ITaskResult> results;

    public ConnectionTaskWithResult(PassTaskHost fragment,
            TaskErrors.ITaskError taskError,
            ImmutableList<ITaskResult> list) {
        super(fragment, taskError);
        this.results = list;
    }
}
