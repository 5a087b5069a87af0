/*
 * Generic base for builders typed by both their message class and their own builder class.
 */
package unnamed;

public abstract class AbstractMessageBuilder<MessageType extends AbstractMessageHelper<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements ValueProvider, Cloneable {
}
