/*
 * Property reference with no receiver that serves as its own delegate; invoking it as a
 * one-argument function reads the property from the given object through get.
 */
package unnamed;

public class ReflectivePropertyReference extends PropertyReference implements KPropertyGetter {

    public ReflectivePropertyReference(Class owner, String name, String signature) {
        super(NoReceiver.INSTANCE, owner, name, signature, 0);
    }

    @Override
    public final PropertyDelegate createDelegate() {
        // fails fast when the reflection factory is missing
        ReflectionFactoryHolder.reflectionFactory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj) {
        return get(obj);
    }
}
