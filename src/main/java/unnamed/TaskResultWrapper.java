package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

public class TaskResultWrapper<TParam extends TaskRunner, TError extends TaskErrors.ITaskError> implements TaskResult2 {
    private final TParam param;
    private final TError error;

    public TaskResultWrapper(TParam param, TError error) {
        this.param = param;
        this.error = error;
    }

    @Override // unnamed.TaskResult2
    public boolean canUseCachedResultNow() {
        return true;
    }

    @Override // unnamed.TaskResult2
    public TError getError() {
        return error;
    }

    @Override // unnamed.TaskResult2
    public TParam getParam() {
        return param;
    }

    @Override // unnamed.TaskResult2
    public boolean isCacheableResult() {
        return false;
    }

    @Override // unnamed.TaskResult2
    public final boolean isValidResult() {
        return error.isOk();
    }
}
