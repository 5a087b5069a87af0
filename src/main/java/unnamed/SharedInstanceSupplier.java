/*
 * Supplier whose get always returns the shared Unit.INSTANCE.
 */
package unnamed;

public final class SharedInstanceSupplier implements StatementFactory {
    @Override
    public final Object get() {
        return Unit.INSTANCE;
    }
}
