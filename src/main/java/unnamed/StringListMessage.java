/*
 * Protobuf-lite message holding a repeated list of strings. The generated runtime drives it
 * through dynamicMethod, which supplies new instances, builders, schema info, the default instance
 * and the parser. The static block registers the default instance when the class loads.
 */
package unnamed;

public final class StringListMessage extends GeneratedMessageLite<StringListMessage, StringListMessage.Builder> implements MessageLiteOrBuilder {
    private static final StringListMessage DEFAULT_INSTANCE;
    private static volatile MessageSource<StringListMessage> PARSER = null;
    /**
     * Starts as the shared empty list until strings are added.
     */
    private ProtobufList<String> strings = (ProtobufList<String>) (ProtobufList) EmptyProtobufList.EMPTY;

    static {
        StringListMessage defaultInstance = new StringListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StringListMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The runtime's method number is mapped through the ORDINALS table (1-based) before the
        // switch.
        switch (ProtoMethodSwitch.ORDINALS[method - 1]) {
            case 1:
                return new StringListMessage();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER creates the parser once, even
                // under concurrent first calls.
                MessageSource<StringListMessage> schemaFactory = PARSER;
                if (schemaFactory == null) {
                    synchronized (StringListMessage.class) {
                        schemaFactory = PARSER;
                        if (schemaFactory == null) {
                            schemaFactory = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            PARSER = schemaFactory;
                        }
                    }
                }
                return schemaFactory;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // An ordinal outside 1..7 fails an assertion.
                Assertions.fail();
                return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.GeneratedMessageLiteBuilder<StringListMessage, Builder> implements MessageLiteOrBuilder {
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }
}
