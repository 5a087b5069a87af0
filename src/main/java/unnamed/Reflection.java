/*
 * Holds one ReflectionFactory chosen at class load: the full Kotlin reflection implementation when
 * it can be loaded and instantiated, otherwise a plain ReflectionFactory. createKotlinClass wraps
 * a Class in a new ClassReference on each call.
 */
package unnamed;

public final class Reflection {

    public static ClassReference createKotlinClass(Class clazz) {
        return new ClassReference(clazz);
    }

    public static final ReflectionFactory reflectionFactory;

    static {
        ReflectionFactory factory;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            factory = null;
        }

        // without full reflection on the classpath the plain factory is used
        if (factory == null) {
            factory = new ReflectionFactory();
        }

        reflectionFactory = factory;
    }
    public static final Tagged[] EMPTY_ARRAY = new Tagged[0];
}
