/*
 * Shared singleton supplier that wraps a DefaultStringProvider in a delegating provider. Each get
 * returns that provider's delegate field cast to StringProvider, and the cast fails if the
 * delegate is of another type.
 */
package unnamed;

public final class StringProviderSupplier implements Supplier2 {
    public static final StringProviderSupplier INSTANCE = new StringProviderSupplier();
    public final Providers2.DelegatingProvider provider;

    public StringProviderSupplier() {
        DefaultStringProvider defaultProvider = new DefaultStringProvider();
        provider = new Providers2.DelegatingProvider<>(defaultProvider);
    }

    @Override
    public final Object get() {
        return (StringProvider) provider.delegate;
    }
}
