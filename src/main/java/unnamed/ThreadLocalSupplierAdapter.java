/*
 * ValueSupplier whose kind, fixed at construction, picks which static supplier getValue reads.
 * Kind 2 reads ContextFactory's value narrowed from long to int, and kind 3 reads
 * ObjectThreadLocalHolder's. Any other kind, including the 1 set by the Serializable constructor,
 * reads ObjectThreadLocalRegistry's.
 */
package unnamed;

import java.io.Serializable;

public class ThreadLocalSupplierAdapter implements ValueSupplier {
    public final int kind;

    public ThreadLocalSupplierAdapter(int kind) {
        this.kind = kind;
    }

    public ThreadLocalSupplierAdapter(Serializable description) {
        this(1);
        description.toString();
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 2:
                return (int) ((ScriptRuntime) ContextFactory.supplier.get()).longValue();
            case 3:
                return ((ObjectReader) ObjectThreadLocalHolder.supplier.get()).value();
            default:
                return ((Availability) ObjectThreadLocalRegistry.supplier.get()).value();
        }
    }
}
