/*
 * Protocol-buffer lite message holding an identifier record: a name, a repeated list of items, a
 * nested settings message, a limit and several flags. Presence of optional fields is tracked in
 * bitField0, where bit 1 marks reduced, 2 marks name, 8 marks limit and 0x40 marks settings. The
 * static setters change a message in place. dynamicMethod serves the runtime's requests for new
 * instances, builders, schema info, the shared default instance and the parser.
 */
package unnamed;

public final class IdentifierMessage extends GeneratedMessageLite<IdentifierMessage, IdentifierMessage.Builder> implements ValueProvider {
    private static volatile MessageSource<IdentifierMessage> PARSER;
    private static final IdentifierMessage DEFAULT_INSTANCE = new IdentifierMessage();
    private int bitField0;
    private int limit_;
    private boolean dualZone_;
    private Identifier2 settings_;
    private boolean tfc_;
    private boolean youngling_;
    private boolean reduced_;
    private String name_ = "";
    /**
     * Starts as the shared empty list, which setItems replaces with a copy before its first write
     * so the shared instance is not written to.
     */
    private ProtobufList<ProtoMessage> items_ = (ProtobufList<ProtoMessage>) (ProtobufList) ProtoArrayList.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(IdentifierMessage.class, DEFAULT_INSTANCE);
    }

    public final boolean getReduced() {
        return this.reduced_;
    }

    public static IdentifierMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setItems(IdentifierMessage identifierMessage, int i, ProtoMessage protoMessage) {
        ProtobufList<ProtoMessage> protobufList = identifierMessage.items_;
        // Copy-on-write: an unmodifiable list, such as the initial empty one, is swapped for a
        // mutable copy before the element is set.
        if (!protobufList.isModifiable()) {
            identifierMessage.items_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        identifierMessage.items_.set(i, protoMessage);
    }

    public static void setName(IdentifierMessage identifierMessage, String str) {
        // Marks name as present; an empty string set here still counts as present.
        identifierMessage.bitField0 |= 2;
        identifierMessage.name_ = str;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Identifier2 getSettings3() {
        Identifier2 identifier2 = this.settings_;
        // An unset settings field reads as the default instance rather than null, so callers can
        // chain getters; use hasSettings to tell the two cases apart.
        return identifier2 == null ? Identifier2.getDefaultInstance() : identifier2;
    }

    public final String getName() {
        return this.name_;
    }

    public final ProtobufList getItemsList() {
        return this.items_;
    }

    public final boolean isTfc() {
        return this.tfc_;
    }

    public final boolean isYoungling() {
        return this.youngling_;
    }

    public final boolean hasLimit() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasReduced() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasSettings() {
        return (this.bitField0 & 0x40) != 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The runtime's request code indexes DispatchTable.ORDINALS at i - 1, so code 1 reads the
        // first entry.
        switch (DispatchTable.ORDINALS[i - 1]) {
            case 1:
                return new IdentifierMessage();
            case 2:
                return new Builder();
            case 3:
                {
                    Object[] objects = {"", "", "", "", ProtoMessage.class, "", "", "", "", ""};
                    IdentifierMessage defaultInstance = DEFAULT_INSTANCE;
                    return new MessageInfo(defaultInstance, "", objects);
                }
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                {
                    // Double-checked creation: the volatile field is read once without a lock, and
                    // only a missing parser takes the class lock and checks again, so concurrent
                    // callers end up sharing one instance.
                    MessageSource<IdentifierMessage> messageSource = PARSER;
                    if (messageSource == null) {
                        MessageSource parser;
                        synchronized (IdentifierMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                                PARSER = parser;
                            }
                        }
                        return parser;
                    }
                    return messageSource;
                }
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

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final ProtoMessage getItems(int i) {
        return (ProtoMessage) this.items_.get(i);
    }

    public final int getLimit() {
        return this.limit_;
    }

    public static final class Builder extends GeneratedMessageLite.BaseBuilder<IdentifierMessage, Builder> implements ValueProvider {
        public Builder() {
            super(IdentifierMessage.getDefaultInstance());
        }
    }
}
