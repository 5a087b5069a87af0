package unnamed;

import java.util.Set;

/**
 * Gives access to services, looked up either by type or by {@link QualifiedKey}.
 */
public interface ServiceLocator {
    /**
     * Returns the service instance of the given type.
     *
     * @param serviceType  type of the indexed service
     * @param <T>          type of the indexed service
     */
    <T> T get(Class<T> serviceType);

    /**
     * Returns a {@link Lazy} handle to the service of the given type.
     *
     * @param serviceType   type of the indexed service
     * @param <T>           type of the indexed service
     */
    <T> Lazy<T> getDeferred(Class<T> serviceType);

    /**
     * Returns a {@link Lazy} handle to the service with the given {@link QualifiedKey}.
     *
     * @param annotatedKey   {@link QualifiedKey} of the indexed service
     * @param <T>            type of the indexed service
     */
    <T> Lazy<T> getDeferredIfAvailable(QualifiedKey<T> annotatedKey);

    /**
     * Returns a {@link Provider3} of service instances with the given type.
     *
     * @param serviceType                 type of the indexed service
     * @param <T>                         type of the indexed service
     */
    <T> Provider3<T> getProvider(Class<T> serviceType);

    /**
     * Returns a {@link Provider3} of service instances with the given {@link QualifiedKey}.
     *
     * @param annotatedKey                {@link QualifiedKey} of the indexed service
     * @param <T>                         type of the indexed service
     * @see                               #getProvider(Class)
     */
    <T> Provider3<T> getKeyedProvider(QualifiedKey<T> annotatedKey);

    /**
     * Returns the service instance with the given {@link QualifiedKey}.
     *
     * @param annotatedKey                {@link QualifiedKey} of the indexed service
     * @param <T>                         type of the indexed service
     */
    <T> T getKeyed(QualifiedKey<T> annotatedKey);

    /**
     * Returns the set of service instances with the given {@link QualifiedKey}.
     *
     * @param annotatedKey   {@link QualifiedKey} of the indexed service
     * @param <T>            type of the indexed service
     */
    <T> Set<T> getAll(QualifiedKey<T> annotatedKey);
}
