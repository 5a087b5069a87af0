/*
 * Message with an int code, two ServiceListsProto items and a boolean flag. Static setters write a
 * field and set its bit in bitField0_, the has-methods read those bits, and the item getters fall
 * back to the shared default instance. dynamicMethod answers the base class's requests for new
 * instances, builders, field layout, the default instance and the parser.
 */
package unnamed;

public final class ProtoPayload extends ProtoMessage<ProtoPayload, ProtoPayload.Builder> implements ValueProvider {
    private static final ProtoPayload DEFAULT_INSTANCE;
    private int code_;
    private ServiceListsProto firstItem_;
    private boolean flagEnabled_;
    /**
     * Presence bits: 1 code, 2 first item, 4 second item, 8 flag.
     */
    private int bitField0_;
    private ServiceListsProto secondItem_;
    private static volatile MessageSource<ProtoPayload> PARSER;

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setCode(ProtoPayload protoPayload, int i) {
        protoPayload.bitField0_ |= 1;
        protoPayload.code_ = i;
    }

    public static void setFirstItem(ProtoPayload protoPayload, ServiceListsProto serviceListsProto) {
        protoPayload.firstItem_ = serviceListsProto;
        protoPayload.bitField0_ |= 2;
    }

    public static void setFlagEnabled(ProtoPayload protoPayload, boolean z) {
        protoPayload.bitField0_ |= 8;
        protoPayload.flagEnabled_ = z;
    }

    public static ProtoPayload.Builder newBuilder() {
        return (ProtoPayload.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSecondItem(ProtoPayload protoPayload, ServiceListsProto serviceListsProto) {
        // Calling getClass throws NullPointerException on null before the field or bit changes.
        serviceListsProto.getClass();
        protoPayload.secondItem_ = serviceListsProto;
        protoPayload.bitField0_ |= 4;
    }

    public final ServiceListsProto getFirstItem() {
        ServiceListsProto serviceListsProto = this.firstItem_;
        // An unset item reads as the default instance rather than null.
        return serviceListsProto == null ? ServiceListsProto.getDefaultInstance() : serviceListsProto;
    }

    public final ServiceListsProto getSecondItem() {
        ServiceListsProto serviceListsProto = this.secondItem_;
        return serviceListsProto == null ? ServiceListsProto.getDefaultInstance() : serviceListsProto;
    }

    public final boolean isFlagEnabled() {
        return this.flagEnabled_;
    }

    public final boolean hasCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasFlagEnabled() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasSecondItem() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is mapped through ProtoMethodSwitchMap.cases at index i - 1, so i must
        // be at least 1.
        switch (ProtoMethodSwitchMap.cases[i - 1]) {
            case 1:
                return new ProtoPayload();
            case 2:
                return new ProtoPayload.Builder();
            case 3:
                return new FieldLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER creates the parser only once, even
                // when threads race.
                MessageSource<ProtoPayload> messageSource = PARSER;
                if (messageSource == null) {
                    synchronized (ProtoPayload.class) {
                        messageSource = PARSER;
                        if (messageSource == null) {
                            messageSource = new ProtoMessage.DefaultInstanceCache<>(5);
                            PARSER = messageSource;
                        }
                    }
                    return messageSource;
                }
                return messageSource;
            case 6:
                return (byte) 1;
            case 7:
                break;
            default:
                // Unrecognized codes are reported to DispatchFallback, then null is returned, as
                // for case 7.
                DispatchFallback.onUnknownMethod();
                break;
        }
        return null;
    }

    static {
        // The default instance is built and registered with the base class when the class loads,
        // before any getter or builder can use it.
        ProtoPayload protoPayload = new ProtoPayload();
        DEFAULT_INSTANCE = protoPayload;
        ProtoMessage.registerDefaultInstance(ProtoPayload.class, protoPayload);
    }

    public final int getCode() {
        return this.code_;
    }

    /**
     * Builder starts from the shared default instance.
     */
    public static final class Builder extends ProtoMessage.BaseBuilder<ProtoPayload, ProtoPayload.Builder> implements ValueProvider {
        public Builder() {
            super(ProtoPayload.getDefaultInstance());
        }
    }
}
