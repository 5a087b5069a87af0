/*
 * Singleton Supplier2 that wraps a DefaultThreadState in a DelegatingProvider. get returns the
 * provider's current instance cast to ThreadStateImpl.
 */
package unnamed;

public final class ThreadLocalHolderB implements Supplier2 {

	public static final ThreadLocalHolderB INSTANCE = new ThreadLocalHolderB();
	public final Providers2.DelegatingProvider value;

	public ThreadLocalHolderB() {
		DefaultThreadState maybeDelegate = new DefaultThreadState();
		value = new Providers2.DelegatingProvider<>(maybeDelegate);
	}

	@Override
	public final Object get() {
		return (ThreadStateImpl) value.instance;
	}
}
