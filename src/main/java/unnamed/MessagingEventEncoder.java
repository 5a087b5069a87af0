/*
 * Encoder for MessagingEvent that writes its event as the single field messagingClientEvent,
 * tagged 1. The field descriptor is built once in the static block and shared through INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements ObjectEncoder {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    public static final FieldDescriptor descriptor;

    static {
        HashMap map = FirebaseMessageUtil.newSingletonMap(MessagingClientEvent.class, new TagValue(1));
        descriptor = new FieldDescriptor("messagingClientEvent", ProtobufBuilder.build(map));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Any other value type throws ClassCastException here, and context must be an
        // ObjectEncoderContext.
        MessagingEvent messagingEvent = (MessagingEvent) value;
        ((ObjectEncoderContext) context).add(descriptor, messagingEvent.event);
    }
}
