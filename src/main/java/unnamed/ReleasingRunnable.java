/*
 * Runs a wrapped task and then always calls release on the releaser from a finally block, so
 * release happens even when the task throws, and the task's exception still propagates to the
 * caller.
 */
package unnamed;

public final class ReleasingRunnable implements Runnable {
    public final Runnable task;
    public final Releaser releaser;

    public ReleasingRunnable(Runnable task, Releaser releaser) {
        this.task = task;
        this.releaser = releaser;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        Releaser releaser = this.releaser;
        try {
            task.run();
        } finally {
            releaser.release();
        }
    }
}
