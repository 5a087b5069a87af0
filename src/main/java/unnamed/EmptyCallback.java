/*
 * Stateless MessageBridge.Marker implementation with no members of its own.
 */
package unnamed;

public final class EmptyCallback implements MessageBridge.Marker {
}
