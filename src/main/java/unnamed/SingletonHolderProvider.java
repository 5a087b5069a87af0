/*
 * Supplies one shared value: the single INSTANCE wraps a SingletonValueImpl factory in a
 * DelegatingProvider, and get returns the provider's instance cast to SingletonValue.
 */
package unnamed;

public final class SingletonHolderProvider implements Supplier2 {
    public static final SingletonHolderProvider INSTANCE = new SingletonHolderProvider();
    public final Providers2.DelegatingProvider holder;

    public SingletonHolderProvider() {
        SingletonValueImpl factory = new SingletonValueImpl();
        holder = new Providers2.DelegatingProvider<>(factory);
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        return (SingletonValue) holder.instance;
    }
}
