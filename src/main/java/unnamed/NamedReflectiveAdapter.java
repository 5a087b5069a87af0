/*
 * Reflective property wrapper that also reports a type name, the simple class name of the bound
 * target, and serves as its own delegate.
 */
package unnamed;

public class NamedReflectiveAdapter extends PropertyWrapper implements NamedAdapter {
    @Override
    public final Object getTypeName() {
        // The cast succeeds only when this instance is also a bound reference.
        return ((ReferenceHolder.BoundReference) this).target.getClass().getSimpleName();
    }

    @Override
    public final PropertyDelegate createDelegate() {
        ReflectionSupport.reflectionFactory.getClass();
        return this;
    }

    public NamedReflectiveAdapter(Object o, Class c, String s, String s1, int i) {
        super(o, c, s, s1, i);
    }
}
