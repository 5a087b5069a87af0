/*
 * Exposes one shared instance whose get returns the value field of a delegating provider built
 * around a fresh ConfigFactory when the supplier is constructed.
 */
package unnamed;

public final class CachedResultSupplier implements Supplier2 {
    public static final CachedResultSupplier INSTANCE = new CachedResultSupplier();
    public final Providers2.DelegatingProvider provider;

    public CachedResultSupplier() {
        ConfigFactory factory = new ConfigFactory();
        this.provider = new Providers2.DelegatingProvider(factory);
    }

    @Override
    public final Object get() {
        return this.provider.value;
    }
}
