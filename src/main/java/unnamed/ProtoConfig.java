/*
 * A lite protocol-buffer message with an int status field that starts at 1 and a repeated list of
 * SettingsMessage entries. One default instance is built and registered when the class loads. The
 * base class asks dispatch(int) for new instances, builders, schema information, the default
 * instance and the parser.
 */
package unnamed;

public final class ProtoConfig extends LiteMessage<ProtoConfig, ProtoConfig.Builder> implements ValueProvider {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile MessageSource<ProtoConfig> PARSER;
    private int bitField0;
    private int status_ = 1;
    /**
     * Starts as the shared empty list rather than a new list per instance.
     */
    private ProtoList<SettingsMessage> items_ = (ProtoList<SettingsMessage>) (ProtoList) ProtoArrayList.EMPTY;

    public static final class Builder extends LiteMessage.BaseBuilder<ProtoConfig, Builder> implements ValueProvider {
        public Builder(LiteMessage liteMessage) {
            super(liteMessage);
        }
    }

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        // Registration happens in the static initializer, so the default exists before any
        // dispatch call returns it.
        LiteMessage.registerDefault(ProtoConfig.class, protoConfig);
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.LiteMessage
    public final Object dispatch(int i) {
        // The argument is 1-based: it is reduced by one to index the ordinal table, and that entry
        // picks the case.
        switch (EnumOrdinalMap.transferTypeOrdinals[i - 1]) {
            case 1:
                return new ProtoConfig();
            case 2:
                return new Builder(getDefaultInstance());
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigStatusVerifier.INSTANCE, "", SettingsMessage.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER: the second read inside the lock
                // stops two racing threads from each creating a parser, and later calls return the
                // cached one without locking.
                MessageSource<ProtoConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultInstanceCache<>(5);
                            PARSER = parser;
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
}
