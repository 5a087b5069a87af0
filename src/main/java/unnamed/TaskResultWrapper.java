/*
 * Task result that pairs a task parameter with an error object. It is never cacheable, and it is
 * valid exactly when the error reports isOk.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public class TaskResultWrapper<TParam extends TaskRunner, TError extends TaskErrors.ITaskError> implements ITaskResult {
    private final TParam param;
    private final TError error;

    public TaskResultWrapper(TParam param, TError error) {
        this.param = param;
        this.error = error;
    }

    @Override // unnamed.ITaskResult
    public boolean canUseCachedResultNow() {
        return true;
    }

    @Override // unnamed.ITaskResult
    public TError getError() {
        return error;
    }

    @Override // unnamed.ITaskResult
    public TParam getParam() {
        return param;
    }

    @Override // unnamed.ITaskResult
    public boolean isCacheableResult() {
        return false;
    }

    @Override // unnamed.ITaskResult
    public final boolean isValidResult() {
        // error must be non-null here, or a NullPointerException follows.
        return error.isOk();
    }
}
