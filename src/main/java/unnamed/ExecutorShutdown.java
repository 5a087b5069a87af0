/*
 * Shuts an executor down and blocks until it terminates, waiting in one-day slices. The first
 * interruption escalates to shutdownNow and waiting continues; at the end the thread's interrupt
 * flag is set again. Above API 23 the common ForkJoinPool is left untouched.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdown {
    public static void shutdownAndAwait(PriorityThreadPoolExecutor executor) {
        if (Build.VERSION.SDK_INT > 23) {
            if (executor == ForkJoinPool.commonPool())
                return;
        }
        boolean done = executor.isTerminated();
        if (!done) {
            executor.shutdown();
            boolean interrupted = false;
            while (!done) {
                try {
                    done = executor.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interruption calls shutdownNow; later ones just repeat the
                    // wait.
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }
}
