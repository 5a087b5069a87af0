/*
 * Declares a factory that builds a Backend from an AppStoreConfig.
 */
package unnamed;

public interface ComponentFactory
{
    Backend create(final AppStoreConfig config);
}
