/*
 * Runnable serving two jobs, chosen by kind. Kind 0 calls a Callable and completes the outer
 * future of a CancellationToken with its result or exception. Any other kind passes an Intent to
 * an IntentHandler.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.Callable;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Callable callable = (Callable) this.first;
                AbstractFutureBase future = ((CancellationToken) this.second).outer;
                // An Exception from call is stored through setException instead of escaping run,
                // but Errors are not caught here.
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            default:
                ((IntentHandler) this.first).handleIntent((Intent) this.second);
                return;
        }
    }
}
