/*
 * Marker interface with no methods, parameterised by a message type.
 */
package unnamed;

public interface MessageMarker<MessageType> {
}
