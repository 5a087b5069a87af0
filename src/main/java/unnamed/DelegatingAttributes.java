/*
 * AttributeStore wrapper that forwards reads and writes to the delegate and adds a typed read.
 */
package unnamed;

public class DelegatingAttributes implements AttributeStore {

    public final AttributeStore delegate;

    @Override
    public final void setAttribute(Object value, String name) {
        delegate.setAttribute(value, name);
    }

    public final Object getAttributeAs(Class type, String name) {
        Object attribute = delegate.getAttribute(name);
        // A missing attribute yields null, while a present one of another type makes Class.cast
        // throw ClassCastException.
        return attribute == null ? null : type.cast(attribute);
    }

    @Override
    public final Object getAttribute(String name) {
        return delegate.getAttribute(name);
    }

    public DelegatingAttributes(AttributeStore delegate) {
        this.delegate = delegate;
    }
}
