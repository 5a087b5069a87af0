/*
 * Immutable message type built on the lite message base class. It holds a nested profile, two
 * strings that default to empty, and a bit field. One shared default instance is registered when
 * the class loads. dynamicMethod then hands out, by operation, a new instance, a builder, message
 * info, the default instance or a lazily built parser. Builder only forwards an instance to the
 * base builder.
 */
package unnamed;

public final class CardMessage extends
        GeneratedMessageLite<CardMessage, CardMessage.Builder> implements
        CardMessageOrBuilder {
    private static volatile MessageParser<CardMessage> PARSER;
    private static final CardMessage DEFAULT_INSTANCE = new CardMessage();
    private int bitField0_;
    private ProfileInfo profile_;
    private String name_ = "";
    private String code_ = "";

    static {
        // Registration runs once at class load, so the base class can find DEFAULT_INSTANCE by
        // class before any instance is requested.
        GeneratedMessageLite.registerDefaultInstance(CardMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches generated-message operations selected by method index
    @Override
    public final Object dynamicMethod(int method) {
        // The method argument is 1-based: it is shifted down by one before indexing
        // MessageMethodMap.INDEX, and that entry picks the case below.
        switch (MessageMethodMap.INDEX[method - 1]) {
            case 1: {
                return new CardMessage();
            }
            case 2: {
                return new Builder(DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = new Object[] {"", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking. PARSER is volatile, so a parser published by one thread
                // is seen by others, and the second read inside the lock stops two threads from
                // each building one.
                MessageParser<CardMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (CardMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(5);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                // This operation always answers the constant byte 1.
                return (byte) 1;
            }
            // Case 7 returns null, and so does any unknown index once the hook returns.
            case 7:
                break;
            default:
                ProtoSupport.onUnknownMethod();
                break;
        }
        return null;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<CardMessage, CardMessage.Builder> implements
            CardMessageOrBuilder {
        public Builder(GeneratedMessageLite message) {
            super(message);
        }
    }
}
