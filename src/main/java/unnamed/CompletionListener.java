/*
 * Acts on a finished task only when it was canceled: unless detach has already cleared the
 * listener, it hands a ConnectionReleaser for itself to the executor. The lock guards both the
 * listener check and detach's write.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class CompletionListener implements TaskListener {

    public final    Executor  executor;
    @Nullable
    public          Callback3 listener;
    public final    Object    lock = new Object();

    public CompletionListener(Executor executor, Callback3 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        // A task that completes without being canceled is ignored.
        if (task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // This runs after the lock is released, so the executor call never holds it.
            executor.execute(new ConnectionReleaser(this));
        }
    }

    @Override
    public final void detach() {
        synchronized (lock) {
            listener = null;
        }
    }
}
