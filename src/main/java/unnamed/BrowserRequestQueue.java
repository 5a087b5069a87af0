/*
 * Runs queued tasks from the head of a blocking queue on the supplied executor and posts their
 * progress back on the main looper. scheduleNext records the current head as active and submits
 * it. isCurrent tells whether that active task is still at the head. Each QueuedTask carries its
 * callbacks, access flag, lazily created extras and a cancel flag. cancelMatching sets that flag
 * and removes the task from the queue.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class BrowserRequestQueue {
	public static final int NO_FLAGS = 0;
	public final TicketInfo browser;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Executor executor;
	public final LinkedBlockingQueue tasks = new LinkedBlockingQueue();
	public QueuedTask active;

	public BrowserRequestQueue(TicketInfo browser, ThreadPoolExecutor executor) {
		this.browser = browser;
		this.executor = executor;
	}

	/**
	 * Marks every queued task whose callback equals the given one as canceled, then removes it.
	 * Because the flag is set first, a task already handed to the executor can still observe it
	 * through isCanceled. Removal goes through the iterator so the queue can be changed while it
	 * is walked.
	 */
	public final synchronized void cancelMatching(PendingTaskFragment.TaskCallbackProxy callback) {
		Iterator iterator = tasks.iterator();

		while (iterator.hasNext()) {
			QueuedTask req = (QueuedTask) iterator.next();
			if (req.callback.equals(callback)) {
				req.cancel();
				iterator.remove();
			}
		}
	}

	/**
	 * Returns true only when a task has been scheduled and is still the head of the queue. It
	 * returns false when the queue is empty or the head has changed since scheduleNext.
	 */
	public final synchronized boolean isCurrent() {
		return (this.active != null) && (this.active == this.tasks.peek());
	}

	/**
	 * Peeks rather than polls, so the submitted task stays at the head, which isCurrent relies on.
	 * An empty queue sets active to null and submits nothing.
	 */
	public final synchronized void scheduleNext() {
		QueuedTask request = (QueuedTask) tasks.peek();
		active = request;
		if (request != null) {
			executor.execute(request);
		}
	}

	/**
	 * Inner class: each task is bound to the queue that created it, and its progress reports use
	 * that queue's main-thread handler.
	 */
	public abstract class QueuedTask implements TaskContext, Runnable {
		public final BrowserRequestQueue owner = BrowserRequestQueue.this;
		public final Bundle rootHints;
		public final TaskRunner connection;
		public final boolean hasAccess;
		public final String tag;
		public final PendingTaskFragment.TaskCallbackProxy callback;
		public final PendingTaskFragment.TaskCallbackProxy legacyCallback;
		public Bundle extras;
		public boolean canceled;

		public QueuedTask(String name, TaskRunner connection, Bundle rootHints,
				boolean hasAccess, PendingTaskFragment.TaskCallbackProxy callback,
				PendingTaskFragment.TaskCallbackProxy legacyCallback) {
			this.tag = name;
			this.connection = connection;
			this.rootHints = rootHints;
			this.hasAccess = hasAccess;
			this.callback = callback;
			this.legacyCallback = legacyCallback;
		}

		@Override
		public final boolean isAccessGranted() {
			return hasAccess;
		}

		@Override
		public final synchronized boolean isCanceled() {
			return canceled;
		}

		public final synchronized void cancel() {
			this.canceled = true;
		}

		@Override
		public final Bundle getExtras() {
			// The extras bundle is created on first request and the same instance is returned
			// afterwards.
			if (this.extras == null)
				this.extras = new Bundle();
			return this.extras;
		}

		@Override
		public final void reportProgress(int errorCode) {
			synchronized (this) {
			}
			// Progress is delivered on the main looper rather than on the executor thread that
			// calls this method.
			handler.post(new DispatchRunnable(this, errorCode));
		}
	}

}
