/*
 * Encodes a MessagingEventHolder by writing its event as a single named field into an encoder
 * context.
 */
package unnamed;

import java.io.IOException;

public final class MessagingClientEventEncoder implements ValueEncoder
{
    public static final MessagingClientEventEncoder instance;
    public static final EncodedField descriptor;
    
    static {
        // One shared instance, and a field descriptor created once when the class loads.
        instance = new MessagingClientEventEncoder();
        descriptor = EncodedField.named("messagingClientEventExtension");
    }
    
    @Override
    public final void encode (final Object o, final Object o2) throws IOException {
        final MessagingEventHolder messagingClientEvent = (MessagingEventHolder)o;
        final EncoderContext objectEncoderContext = (EncoderContext)o2;
        // The casts above fail if either argument is not the expected type.
        objectEncoderContext.add(MessagingClientEventEncoder.descriptor, messagingClientEvent.getEvent());
    }
}
