/*
 * Supplies a new single-thread executor, wrapped, on every get call, while Holder keeps one lazily
 * created provider instance.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorServiceProvider implements Provider2 {
    public static final class Holder {
        public static final ExecutorServiceProvider INSTANCE = new ExecutorServiceProvider();
    }

    @Override
    public final Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
