/*
 * Holds a static method with an empty body, for callers that need an action that does nothing.
 */
package unnamed;

public final class NoOps {
    // No-op
    public static void doNothing() {}
}
