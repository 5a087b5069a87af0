package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors.ITaskError;

public interface TaskRunner {

	TaskResult2 createErrorResult(TicketInfo ticketInfo, TaskContext taskContext, ITaskError taskError);

	TaskResult2 createResult(TicketInfo ticketInfo, TaskContext taskContext);

	String getSerialExecutionKey(TicketInfo ticketInfo);

	boolean isExecutionInParallelForbidden(TicketInfo ticketInfo);
}
