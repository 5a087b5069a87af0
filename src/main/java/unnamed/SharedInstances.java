/*
 * Holds one DefaultComponent, created when the class initializes and shared through DEFAULT.
 */
package unnamed;

public final class SharedInstances {
    public static final DefaultComponent DEFAULT = new DefaultComponent();
}
