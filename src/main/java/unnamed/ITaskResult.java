/*
 * Defines what a finished task reports: its error, whether it may be cached or used from cache
 * now, whether it is valid, and its TaskRunner.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public interface ITaskResult {

	TaskErrors.ITaskError getError();
   boolean canUseCachedResultNow();
   boolean isCacheableResult();
   boolean isValidResult();
   TaskRunner getParam();

}
