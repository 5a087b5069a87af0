package unnamed;

import java.util.concurrent.Executor;

/**
 * An {@code Executor} that runs each task in the thread that invokes
 * {@code execute}.
 */
public final class DirectExecutor4 implements Executor
{
    public static final DirectExecutor4 INSTANCE = new DirectExecutor4();

    @Override
    public final void execute(Runnable r)
    {
        // Runs synchronously. Any exception from r propagates to the caller of execute.
        r.run();
    }


}
