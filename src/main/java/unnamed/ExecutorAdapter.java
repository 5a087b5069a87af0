/*
 * Adapts the owner's scheduler to Executor: each runnable is posted to the scheduler fetched from
 * the owner at call time.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final WorkerHost owner;

    public ExecutorAdapter(WorkerHost workerHost) {
        this.owner = workerHost;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.owner.getScheduler().post(runnable);
    }
}
