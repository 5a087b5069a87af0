/*
 * Builds a new executor service on each get. It is a fixed pool of max(2, processor count)
 * threads, for example 2 on one core and 8 on eight, made by a NamedThreadFactory given "Firebase
 * Lite" and a StrictMode policy that detects everything and logs. The pool is wrapped together
 * with ExecutorsRegistrar.d.
 */
package unnamed;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseExecutorProvider implements Provider3 {
	@Override
	public final Object get() {
		LazyValue<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
		int max = Math.max(2, Runtime.getRuntime().availableProcessors());
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
		ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(max, new NamedThreadFactory("Firebase Lite", 0, threadPolicy));
        return new DelegatingExecutorService(newFixedThreadPool, ExecutorsRegistrar.d.get());
    }
}
