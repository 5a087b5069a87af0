package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public interface TaskResult2 {

	TaskErrors.ITaskError getError();
   boolean canUseCachedResultNow();
   boolean isCacheableResult();
   boolean isValidResult();
   TaskRunner getParam();

}
