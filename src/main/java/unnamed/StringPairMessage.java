/*
 * Message type holding two text fields that default to empty strings, with a builder and one
 * shared default instance that the static block registers with sg4. Every type operation goes
 * through j(int), which looks the request up in DynamicMethodOps.switchMap and returns a new
 * instance, a builder, schema info, the default instance, a lazily created parser or the byte
 * value 1.
 */
package unnamed;

public final class StringPairMessage extends sg4<StringPairMessage, StringPairMessage.StringPairBuilder> implements ValueProvider {

    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
    private int bitField0;
    private String primaryText = "";
    private String secondaryText = "";
    private static volatile MessageSource<StringPairMessage> parser;

    @Override
    public final Object j(int number) {
        // number is read at index number - 1, so it must be at least 1; cases with no mapping
        // reach Assertions.fail.
        switch (DynamicMethodOps.switchMap[number - 1]) {
            case 1:
                return new StringPairMessage();
            case 2:
                return new StringPairBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read once without the lock and
                // again inside it, so concurrent callers create at most one parser.
                MessageSource<StringPairMessage> parser = StringPairMessage.parser;
                if (parser == null) {
                    synchronized (StringPairMessage.class) {
                        parser = StringPairMessage.parser;
                        if (parser == null) {
                            parser = new sg4.a<>(5);
                            StringPairMessage.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                Assertions.fail();
                return null;
        }
    }

    static {
        sg4.o(StringPairMessage.class, DEFAULT_INSTANCE);
    }

    public final String getPrimaryText() {
        return primaryText;
    }

    public final String getSecondaryText() {
        return secondaryText;
    }

    public static final class StringPairBuilder extends sg4.b<StringPairMessage, StringPairBuilder> implements ValueProvider {

        public StringPairBuilder(sg4 defaultInstance) {
            super(defaultInstance);
        }
    }
}
