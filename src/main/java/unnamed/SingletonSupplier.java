/*
 * Process-wide supplier of one FeatureFlags instance, built when the class initializes and held in
 * a Suppliers.Provider. ensureReady touches it through get and always returns true.
 */
package unnamed;

public final class SingletonSupplier implements Supplier2 {
    public static final SingletonSupplier instance = new SingletonSupplier();
    public final Suppliers.Provider provider;

    public SingletonSupplier() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        this.provider = new Suppliers.Provider<>(flags);
    }

    public static boolean ensureReady() {
        instance.get();
        return true;
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.provider.value;
    }
}
