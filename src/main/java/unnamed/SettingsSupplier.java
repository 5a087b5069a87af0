/*
 * Process-wide singleton Supplier2 whose provider wraps a DefaultSettings. get casts the holder's
 * instance to Settings.
 */
package unnamed;

public final class SettingsSupplier implements Supplier2 {
    public static final SettingsSupplier INSTANCE = new SettingsSupplier();
    public final Providers2.DelegatingProvider holder;

    public SettingsSupplier() {
        this.holder = new Providers2.DelegatingProvider<>(new DefaultSettings());
    }

    /**
     * Calls INSTANCE.get, which throws on a failed cast, and otherwise always returns true.
     */
    public static boolean isInitialized() {
        INSTANCE.get();
        return true;
    }

    @Override
    public final Object get() {
        return (Settings) this.holder.instance;
    }
}
