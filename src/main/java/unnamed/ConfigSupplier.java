/*
 * Process-wide singleton Supplier2 whose provider is built around a DefaultConfig. get casts the
 * holder's instance to Config.
 */
package unnamed;

public final class ConfigSupplier implements Supplier2 {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Providers2.DelegatingProvider holder;

    public ConfigSupplier() {
        this.holder = new Providers2.DelegatingProvider<>(new DefaultConfig());
    }

    @Override
    public final Object get() {
        return (Config) this.holder.instance;
    }
}
