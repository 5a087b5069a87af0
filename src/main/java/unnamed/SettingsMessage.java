/*
 * Message type built on the sg4 base, holding a name, an update timestamp and a bit field. One
 * shared default instance is created when the class loads and is passed to sg4.o. j returns
 * per-type objects: a fresh instance, a builder seeded with the default instance, an ik4 built
 * from the default instance, the default instance itself, a lazily created shared parser, the byte
 * 1, or null. Which one it returns depends on the EnumOrdinalMap table.
 */
package unnamed;

public final class SettingsMessage extends sg4<SettingsMessage, SettingsMessage.Builder> implements ValueProvider {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageSource<SettingsMessage> PARSER;
    private int bitField0_;
    private String name_ = "";
    private long updatedAt_;

    public static final class Builder extends sg4.b<SettingsMessage, SettingsMessage.Builder> implements ValueProvider {
        public Builder(sg4 p0) {
            super(p0);
        }
    }

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        sg4.o(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object j(int method) {
        MessageSource<SettingsMessage> defaultInstanceCache;
        // method is 1-based: it is shifted by one to index the ordinal table, and any code that
        // maps to no case reaches Assertions.fail.
        switch (EnumOrdinalMap.transferTypeOrdinals[method - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new SettingsMessage.Builder(getDefaultInstance());
            case 3:
                Object[] objects = {"", "", ""};
                SettingsMessage settingsMessage = DEFAULT_INSTANCE;
                return new ik4(settingsMessage, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                defaultInstanceCache = PARSER;
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again under it, so racing threads create and publish only one parser.
                if (defaultInstanceCache == null) {
                    synchronized (SettingsMessage.class) {
                        defaultInstanceCache = PARSER;
                        if (defaultInstanceCache == null) {
                            defaultInstanceCache = new sg4.a<>(5);
                            PARSER = defaultInstanceCache;
                        }
                    }
                }
                return defaultInstanceCache;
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
