/*
 * A process-wide instance builds one DelegatingProvider around a new DefaultToggleable, and get
 * returns the provider's current value cast to Toggleable.
 */
package unnamed;

public final class SharedProvider implements ValueSupplier {
    public static final SharedProvider INSTANCE = new SharedProvider();
    public final Providers.DelegatingProvider supplier;

    public SharedProvider() {
        DefaultToggleable toggleable = new DefaultToggleable();
        supplier = new Providers.DelegatingProvider<>(toggleable);
    }

    @Override
    public final Object get() {
        // The cast throws if the provider's value is not a Toggleable.
        return (Toggleable) this.supplier.value;
    }
}
