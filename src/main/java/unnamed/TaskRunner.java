/*
 * Describes how a ticket's task is run: whether it must run serially and under which key, and how
 * its success or error result is built.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors.ITaskError;

public interface TaskRunner {

	ITaskResult createErrorResult(TicketInfo ticketInfo, TaskContext taskContext, ITaskError taskError);

	ITaskResult createResult(TicketInfo ticketInfo, TaskContext taskContext);

	String getSerialExecutionKey(TicketInfo ticketInfo);

	boolean isExecutionInParallelForbidden(TicketInfo ticketInfo);
}
