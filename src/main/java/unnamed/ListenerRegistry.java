/*
 * Fans each dispatched event out to every registered listener, posting one EventTask per listener
 * on that listener's executor. All listeners are kept in one ConcurrentHashMap stored under a
 * single fixed key, so getListeners returns the same set whatever the event.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Keeps each listener with the executor it is called on; while pendingEvents is non-null,
 * dispatched events are queued instead of delivered, until flushPending delivers them.
 */
public final class ListenerRegistry implements ListenerRegistrar, EventDispatcher {
	public final HashMap listenersByType;
	public ArrayDeque pendingEvents;

	public ListenerRegistry() {
		DirectExecutors directExecutor = DirectExecutors.INSTANCE;
		this.listenersByType = new HashMap();
		// Starts non-null, so events are queued from construction until flushPending is first
		// called.
		this.pendingEvents = new ArrayDeque();
	}

	@Override
	public final void addListener(DefaultListener listener) {
		// Listeners added without an executor run on the direct executor instance.
		addListenerOnExecutor(DirectExecutors.INSTANCE, listener);
	}

	@Override
	public final void addListenerOnExecutor(Executor executor, ListenerType listener) {
		synchronized (this) {
			// The inner map is created lazily under the lock; being concurrent, it can be iterated
			// by dispatch outside the lock while listeners are added. Adding the same listener
			// again replaces its executor.
			if (!this.listenersByType.containsKey(ThreadLocalValueSupplier.class)) {
				this.listenersByType.put(ThreadLocalValueSupplier.class, new ConcurrentHashMap());
			}
			((ConcurrentHashMap) this.listenersByType.get(ThreadLocalValueSupplier.class)).put(listener, executor);
		}
	}

	public final void dispatch(Event<?> event) {
		// Calling getClass on a null event throws NullPointerException before anything is queued.
		event.getClass();
		synchronized (this) {
			ArrayDeque pending = this.pendingEvents;
			if (pending != null) {
				pending.add(event);
				return;
			}
		}
		// Delivery runs outside the lock, over the live entry set returned by getListeners.
		for (Map.Entry<ListenerType<Object>, Executor> entry : getListeners(event)) {
			entry.getValue().execute(new EventTask(entry, event));
		}
	}

	/** Stops queueing and delivers the events queued so far. */
	public final void flushPending() {
		ArrayDeque pending;
		synchronized (this) {
			pending = this.pendingEvents;
			// Cleared under the lock so the dispatch calls below deliver instead of re-queueing; a
			// second flush finds null and does nothing.
			this.pendingEvents = null;
		}
		if (pending != null) {
			for (Object event : pending) {
				dispatch((Event<?>) event);
			}
		}
	}

	public final synchronized Set<Map.Entry<ListenerType<Object>, Executor>> getListeners(Event<?> event) {
		HashMap hashMap = this.listenersByType;
		event.getClass();
		Map map = (Map) hashMap.get(ThreadLocalValueSupplier.class);
		return map == null ? Collections.EMPTY_SET : map.entrySet();
	}
}
