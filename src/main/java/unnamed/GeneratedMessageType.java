/*
 * Protocol Buffers lite message with a presence bit field and two string fields. The protobuf
 * runtime reaches all of its behaviour through dynamicMethod: creating instances and builders,
 * describing the layout, and supplying the default instance and a shared parser. The default
 * instance is built once in the static initializer and registered with the runtime.
 */
package unnamed;

public final class GeneratedMessageType extends GeneratedMessageLite<
        GeneratedMessageType, GeneratedMessageType.Builder> implements MessageLiteOrBuilder {

    private static final GeneratedMessageType DEFAULT_INSTANCE;

    private static volatile Parser<GeneratedMessageType> PARSER;

    private int bitField0;
    private String firstString;
    private String secondString;

    /**
     * Both strings start empty rather than null, so reading an unset field gives an empty string.
     */
    public GeneratedMessageType() {
        firstString = "";
        secondString = "";
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The method code is 1-based while the array is 0-based. The array's value, not the raw
        // code, picks the case.
        switch (DynamicMethodSwitchMap.cases[method - 1]) {
            case 1:
                return new GeneratedMessageType();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", };
                // Describes the message layout to the runtime from an info string and an object
                // array, both tied to the default instance.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // built parser. The second read under the class lock keeps two threads from each
                // creating one.
                Parser<GeneratedMessageType> parser = PARSER;
                if (parser == null) {
                    synchronized (GeneratedMessageType.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(5);
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                break;
            default:
                Assertions.fail();
                break;
        }
        return null;
    }

    static {
        // This must run before dynamicMethod can return the default instance or build a Builder
        // over it. Until then, cases 2 to 4 would see null.
        DEFAULT_INSTANCE = new GeneratedMessageType();
        GeneratedMessageLite.registerDefaultInstance(GeneratedMessageType.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<GeneratedMessageType, Builder> implements MessageLiteOrBuilder {
        /**
         * Constructs the builder with the given message instance.
         *
         */
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }
}
