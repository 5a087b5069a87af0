/*
 * Makes threads through the platform default factory and names each one after the factory name
 * plus a counter. Each task is wrapped in a ThreadFactoryRunnable that also receives this factory.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

public final class NamedThreadFactory implements ThreadFactory {

	public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
	public final String name;
	public final int priority;
	public final AtomicLong threadCount = new AtomicLong();
	public final StrictMode.ThreadPolicy threadPolicy;

	public NamedThreadFactory(String name, int priority, @Nullable StrictMode.ThreadPolicy threadPolicy) {
		this.name = name;
		this.priority = priority;
		this.threadPolicy = threadPolicy;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		Runnable wrapRunnable = new ThreadFactoryRunnable(0, this, runnable);
		Thread thread = DEFAULT_FACTORY.newThread(wrapRunnable);
		Locale locale = Locale.ROOT;
		// getAndIncrement starts at 0 and is atomic, so concurrent calls get distinct names. A
		// factory named "io" yields "io Thread #0", then "io Thread #1".
		thread.setName(name + " Thread #" + threadCount.getAndIncrement());
		return thread;
	}
}
