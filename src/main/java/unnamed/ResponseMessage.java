/*
 * Protocol-buffer lite message holding a timestamp, sub-messages, strings, a flag, a counter and
 * five repeated fields. Instances come from the registered DEFAULT_INSTANCE, from newBuilder, or
 * from the parser returned by dynamicMethod, which the protobuf runtime calls for instances,
 * builders, the field layout and the parser. Repeated fields start as a shared immutable empty
 * list and are copied before their first in-place change, as setStop does. Sub-message getters
 * return the type's default instance instead of null.
 */
package unnamed;

import java.util.List;

public final class ResponseMessage extends GeneratedMessageLite<ResponseMessage, ResponseMessage.Builder> implements MessageLiteOrBuilder {
    private static final ResponseMessage DEFAULT_INSTANCE;
    private static volatile Parser<ResponseMessage> PARSER;
    /**
     * Presence bits for singular fields: hasId tests bit 1, hasName bit 2, hasPrice bit 128 and
     * hasVisible bit 512.
     */
    private int bitField0;
    private long timestamp;

    private DeviceInfoMessage options;
    private GeneratedMessageType extraB;
    private StringListMessage extraC;
    private SettingsProto settings;

    private String name = "";
    private ProtobufList<StringPairMessage> segments = (ProtobufList<StringPairMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;

    /**
     * Field initializers run top to bottom, so stops, items and cards take the empty list already
     * in segments, and extras takes the one in cards. All five start as the same shared immutable
     * list.
     */
    private ProtobufList<ProfileSettings> stops = (ProtobufList<ProfileSettings>) (ProtobufList) segments;

    private ProtobufList<TicketListMessage> items = (ProtobufList<TicketListMessage>) (ProtobufList) segments;

    private String label = "";

    private ProtobufList<ProtoMessageHolder> cards = (ProtobufList<ProtoMessageHolder>) (ProtobufList) segments;

    private ProtobufList<UserSettings> extras = (ProtobufList<UserSettings>) (ProtobufList) cards;

    private String description = "";
    private String code = "";
    private boolean active;
    private int counter;
    private ExtraInfoMessage extraA;

    public static final class Builder extends GeneratedMessageLite.Builder<ResponseMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ResponseMessage.getDefaultInstance());
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResponseMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Assigns the shared empty list instead of clearing the current one, so a list obtained
     * earlier from getItemList is not altered.
     */
    public static void clearItems(ResponseMessage responseMessage) {
        responseMessage.items = (ProtobufList<TicketListMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;
    }

    /**
     * Copy on write: a list that cannot be modified is replaced by a mutable copy before set, so
     * the shared empty default is never changed. i must index an existing element.
     */
    public static void setStop(ResponseMessage responseMessage, int i, ProfileSettings profileSettings) {
        ProtobufList<ProfileSettings> protobufList = responseMessage.stops;
        if (!protobufList.isModifiable()) {
            responseMessage.stops = GeneratedMessageLite.mutableCopy(protobufList);
        }
        responseMessage.stops.set(i, profileSettings);
    }

    /**
     * An unset sub-message yields SettingsProto's default instance, so callers never receive null.
     */
    public final SettingsProto getSettings2() {
        SettingsProto settingsProto = this.settings;
        return settingsProto == null ? SettingsProto.getDefaultInstance() : settingsProto;
    }

    public final DeviceInfoMessage getOptions() {
        DeviceInfoMessage deviceInfoMessage = this.options;
        return deviceInfoMessage == null ? DeviceInfoMessage.getDefaultInstance() : deviceInfoMessage;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<TicketListMessage> getItemList() {
        return this.items;
    }

    public final ProtobufList getExtras() {
        return this.extras;
    }

    public final ProtobufList getCards() {
        return this.cards;
    }

    public final ProtobufList getSegments() {
        return this.segments;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean hasPrice() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasVisible() {
        return (this.bitField0 & 512) != 0;
    }

    public final boolean hasId() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The operation number is first mapped through SWITCH_MAP at index i - 1. The cases then
        // return, in order: a new message, a new Builder, the field layout, the default instance,
        // the parser, the byte 1, and null.
        switch (DynamicMethodOps.SWITCH_MAP[i - 1]) {
            case 1:
                return new ResponseMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] objArr = {"", "", "", "", "", StringPairMessage.class, "", ProfileSettings.class, "", TicketListMessage.class, "", "", "", ProtoMessageHolder.class, "", UserSettings.class, "", "", "", "", "", "", ""};
                ResponseMessage responseMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(responseMessage, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile and is checked again under the class
                // lock, so concurrent callers create at most one parser.
                Parser<ResponseMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ResponseMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(5);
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

    static {
        // Registering the default instance lets the protobuf runtime look up this type's default
        // by class.
        ResponseMessage responseMessage = new ResponseMessage();
        DEFAULT_INSTANCE = responseMessage;
        GeneratedMessageLite.registerDefaultInstance(ResponseMessage.class, responseMessage);
    }

    public final int getCardCount() {
        return this.cards.size();
    }

    public final ProfileSettings getStop(int i) {
        return this.stops.get(i);
    }

    public final int getStopCount() {
        return this.stops.size();
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
