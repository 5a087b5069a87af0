/*
 * Lite protocol message holding an int and several string fields, with a shared default instance
 * and a parser created on first use. The GeneratedMessageLite base calls dynamicMethod with an
 * operation number for every generic operation. Only the int field and two of the strings have
 * getters.
 */
package unnamed;

public final class DeviceInfoMessage extends GeneratedMessageLite<DeviceInfoMessage, DeviceInfoMessage.Builder> implements ValueProvider {
    private static final DeviceInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageSource<DeviceInfoMessage> PARSER;
    // Field names are resolved reflectively by the message schema.
    private int zze;
    private int zzi;
    /**
     * The string fields start empty rather than null.
     */
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";

    public static final class Builder extends GeneratedMessageLiteBuilder<DeviceInfoMessage, Builder> implements ValueProvider {
        public Builder(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }
    }

    static {
        DeviceInfoMessage defaultInstance = new DeviceInfoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.o(DeviceInfoMessage.class, defaultInstance);
    }

    public static DeviceInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i) {
        // The operation number is 1-based and is translated through SWITCH_MAP before dispatch.
        // Case 1 creates a new message, case 2 creates a new builder and case 4 returns the shared
        // default.
        switch (DynamicMethodOps.SWITCH_MAP[i - 1]) {
            case 1:
                return new DeviceInfoMessage();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", "", "", ""};
                DeviceInfoMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, so the unlocked read sees either a
                // fully published parser or null, and the lock ensures only one parser is created.
                MessageSource<DeviceInfoMessage> messageSource2 = PARSER;
                if (messageSource2 == null) {
                    MessageSource<DeviceInfoMessage> messageSource;
                    synchronized (DeviceInfoMessage.class) {
                        messageSource = PARSER;
                        if (messageSource == null) {
                            MessageSource<DeviceInfoMessage> messageSource3 = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            PARSER = messageSource3;
                            messageSource = messageSource3;
                        }
                    }
                    return messageSource;
                }
                return messageSource2;
            case 6:
                return (byte) 1;
            // Case 7 returns null, and the default case also ends at the null return after
            // reporting through Errors.unsupported.
            case 7:
                break;
            default:
                Errors.unsupported();
                break;
        }
        return null;
    }

    public final int getIntField() {
        return this.zzi;
    }

    public final String getStringField1() {
        return this.zzf;
    }

    public final String getStringField2() {
        return this.zzg;
    }
}
