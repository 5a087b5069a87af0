/*
 * Protobuf-lite message with a metadata submessage and a repeated list of RoutePreferenceProto
 * items, built on GeneratedMessageLite. The runtime calls j with an operation code, which an
 * ordinal table turns into one action: a new instance, a new builder, the schema info, the default
 * instance, the shared parser, the initialization flag, or nothing. One default instance is
 * created and registered in the static initializer so the runtime can look it up by class before
 * any other call.
 */
package unnamed;

public final class ProtoMessageHolder extends GeneratedMessageLite<ProtoMessageHolder, ProtoMessageHolder.Builder> implements ValueProvider {
    private static final ProtoMessageHolder DEFAULT_INSTANCE;
    private static volatile MessageSource<ProtoMessageHolder> PARSER;
    private int bitField0;
    private ItemListMessage metadata;
    /**
     * Starts as the shared empty list rather than null.
     */
    private ProtobufList<RoutePreferenceProto> items = (ProtobufList<RoutePreferenceProto>) EmptyProtobufList.EMPTY;

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoMessageHolder, Builder> implements ValueProvider {
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    static {
        ProtoMessageHolder protoMessageHolder = new ProtoMessageHolder();
        DEFAULT_INSTANCE = protoMessageHolder;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageHolder.class, protoMessageHolder);
    }

    @Override
    public final Object j(int i) {
        switch (EnumOrdinalMap2.ordinals[i - 1]) {
            case 1:
                return new ProtoMessageHolder();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", RoutePreferenceProto.class, ""};
                ProtoMessageHolder protoMessageHolder = DEFAULT_INSTANCE;
                return new RawMessageInfo(protoMessageHolder, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read once, then read again under
                // the class lock, so concurrent first calls create only one parser.
                MessageSource<ProtoMessageHolder> messageSourceDirect = PARSER;
                if (messageSourceDirect == null) {
                    synchronized (ProtoMessageHolder.class) {
                        messageSourceDirect = PARSER;
                        if (messageSourceDirect == null) {
                            messageSourceDirect = new GeneratedMessageLite.a<>(5);
                            PARSER = messageSourceDirect;
                        }
                    }
                }
                return messageSourceDirect;
            case 6:
                // Reports 1, meaning the message counts as initialized; it has no required fields
                // to check.
                return (byte) 1;
            case 7:
                return null;
            default:
                // Unknown codes hit Assertions.fail; the null after it is returned only if that
                // call does not throw.
                Assertions.fail();
                return null;
        }
    }

    public final ItemListMessage getMetadata() {
        ItemListMessage itemListMessage = this.metadata;
        // Never returns null: an unset metadata field yields the submessage's default instance.
        return itemListMessage == null ? ItemListMessage.getDefaultInstance() : itemListMessage;
    }

    public final ProtobufList getItemsList() {
        return this.items;
    }
}
