/*
 * A generated lite message with a string value, a repeated list of GeneratedMessageType items, a
 * boolean flag and an int bit field; only the string has a public getter. dynamicMethod is its
 * single dispatch point. It maps a method code through UserSettingsMethods.switchMap to return a
 * new message, a builder, the schema info, the shared default instance or the parser.
 */
package unnamed;

public final class UserSettings extends GeneratedMessageLite<UserSettings, UserSettings.Builder> implements ValueProvider {
    private static final UserSettings DEFAULT_INSTANCE;

    public static final class Builder extends GeneratedMessageLite.Builder<UserSettings, UserSettings.Builder>
            implements ValueProvider {
        public Builder(GeneratedMessageLite message) {
            super(message);
        }
    }
    private static volatile MessageSource<UserSettings> PARSER;
    private int bitField0;
    private String value = "";
    /**
     * items starts as the shared empty list instance.
     */
    private ProtobufList<GeneratedMessageType> items = (ProtobufList<GeneratedMessageType>) (ProtobufList) ProtobufListImpl.EMPTY;
    private boolean flag;

    @Override
    public final Object dynamicMethod(int a) {
        // a is 1-based: switchMap is indexed at a - 1, and the value found there picks the case. A
        // mapped value outside 1 to 7 reaches throwUnsupported.
        switch (UserSettingsMethods.switchMap[a - 1]) {
            case 1:
                return new UserSettings();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3: {
                Object[] objects = new Object[]{ "", "", "", GeneratedMessageType.class, "" };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazy double-checked creation: the volatile PARSER is read first, and only when
                // it is null is the class locked and the field checked again. Concurrent callers
                // therefore share one parser.
                MessageSource<UserSettings> parser = PARSER;
                MessageSource created;
                if (parser == null) {
                    synchronized (UserSettings.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            PARSER = created;
                        }
                    }

                    parser = created;
                }

                return parser;
            case 6:
                return (byte)1;
            case 7:
                return null;
            default:
                Assertions.throwUnsupported();
                return null;
        }
    }

    public final String getValue() {
        return value;
    }

    static {
        // The default instance is built and registered when the class loads, before any
        // dynamicMethod case can return it.
        UserSettings instance = new UserSettings();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(UserSettings.class, instance);
    }
}
