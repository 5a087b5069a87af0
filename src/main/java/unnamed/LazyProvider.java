/*
 * Shared INSTANCE whose get returns the value of a DelegatingProvider built around a new
 * DefaultFeatureFlags, cast to FeatureFlags.
 */
package unnamed;

public final class LazyProvider implements Supplier2 {
	public final Providers2.DelegatingProvider provider;
	public static final LazyProvider INSTANCE = new LazyProvider();

	public LazyProvider()
	{
		DefaultFeatureFlags flags = new DefaultFeatureFlags();
		this.provider = new Providers2.DelegatingProvider<>(flags);
	}

	@Override
	public final Object get() {
        return (FeatureFlags) this.provider.value;
    }
}
