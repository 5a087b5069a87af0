/*
 * Worker thread that drains a shared BlockingQueue of tasks for a TaskScheduler, setting the
 * thread priority per task. It exits once the queue has stayed empty through a wait of up to 30
 * seconds. Before running anything it takes a permit from the scheduler's semaphore. releaseWorker
 * gives the permit back, clears the scheduler's reference to this thread and wakes waiters on
 * threadLock. wakeUp cuts the idle wait short.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

public final class QueueWorkerThread extends Thread {
    /**
     * Guards releaseWorker so the permit is returned once, even though both the idle exit and the
     * finally block call it.
     */
    public boolean finished = false;
    public final TaskScheduler scheduler;
    public final Object lock;
    public final BlockingQueue<Task2<?>> queue;

    public QueueWorkerThread(TaskScheduler scheduler, String threadName, BlockingQueue blockingQueue) {
        this.scheduler = scheduler;
        tb2.j(blockingQueue);
        this.lock = new Object();
        queue = blockingQueue;
        setName(threadName);
    }

    public final void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void onInterrupted(InterruptedException e) {
        scheduler.getLog().warning.logThrowable(e, getName() + " was interrupted");
    }

    public final void releaseWorker() {
        synchronized (scheduler.threadLock) {
            if (!finished) {
                scheduler.threadSemaphore.release();
                scheduler.threadLock.notifyAll();
                if (this == scheduler.workerThread) {
                    scheduler.workerThread = null;
                } else if (this == scheduler.networkThread) {
                    scheduler.networkThread = null;
                } else {
                    scheduler.getLog().error.log("Current scheduler thread is neither worker nor network");
                }
                finished = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;

        // Interrupts do not abort startup; the thread keeps retrying until it holds a permit.
        while (!acquired) {
            try {
                scheduler.threadSemaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                onInterrupted(e);
            }
        }

        try {
            int defaultPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                Task2<?> task = this.queue.poll();
                if (task != null) {
                    // High-priority tasks run at the thread's starting priority, all others at
                    // background priority.
                    android.os.Process.setThreadPriority(task.highPriority ? defaultPriority : android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    task.run();
                } else {
                    // Wait up to 30 seconds for new work, then shut down if the queue is still empty
                    synchronized (lock) {
                        // The check runs while holding lock, the monitor wakeUp notifies, so a
                        // task enqueued before the check is seen here and one enqueued after it
                        // ends the wait early.
                        if (queue.peek() == null) {
                            try {
                                lock.wait(30000L);
                            } catch (InterruptedException e) {
                                onInterrupted(e);
                            }
                        }
                    }
                    synchronized (scheduler.threadLock) {
                        if (queue.peek() == null) {
                            releaseWorker();
                            return;
                        }
                    }
                }
            }
        } finally {
            releaseWorker();
        }
    }
}
