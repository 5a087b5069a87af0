/*
 * The shared INSTANCE holds a DelegatingProvider around a new EnableableSource. get() reads the
 * provider's value field directly and returns it cast to Enableable.
 */
package unnamed;

public final class FlagSupplier implements Supplier2 {
    public static final FlagSupplier INSTANCE = new FlagSupplier();
    public final Providers2.DelegatingProvider supplier;

    public FlagSupplier() {
        EnableableSource enableableSource = new EnableableSource();
        this.supplier = new Providers2.DelegatingProvider<>(enableableSource);
    }

    @Override
    public final Object get() {
        return (Enableable) this.supplier.value;
    }
}
