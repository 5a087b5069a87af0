/*
 * Holds the shared infrastructure for dispatching tasks: a thread pool, a two-level map of pending
 * requests keyed first by listener and then by string, and a TicketInfo store.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher {
    public final ThreadPoolExecutor executor;
    public final HashMap<TaskResultListener, HashMap<String, BrowserRequestQueue>> pendingRequests;
    public final TicketInfo store;

    public TaskDispatcher(TicketInfo store) {
        ThreadNumberFactory threadNumberFactory = new ThreadNumberFactory();
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue(10);
        // The pool keeps 5 core threads. It adds threads, up to 128, only once the 10-slot queue
        // is full, and extra threads that stay idle for 1 second end.
        this.executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, linkedBlockingQueue, threadNumberFactory);
        this.pendingRequests = new HashMap<>();
        new Handler(Looper.getMainLooper());
        this.store = store;
    }
}
