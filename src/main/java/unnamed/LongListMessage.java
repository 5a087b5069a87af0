/*
 * Protobuf-lite message holding an int channel header, with a presence bit, and a repeated list of
 * longs. The static setters write into the message passed to them, and the getters read the same
 * fields back. dynamicMethod answers the runtime's requests for new instances, builders, message
 * info, the default instance and the parser.
 */
package unnamed;

import java.util.List;

public final class LongListMessage extends
        GeneratedMessageLite<LongListMessage, LongListMessage.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Created lazily in dynamicMethod; volatile, so a thread that sees it non-null also sees a
     * fully built parser.
     */
    private static volatile Parser<LongListMessage> PARSER;
    private static final LongListMessage DEFAULT_INSTANCE = new LongListMessage();
    private int bitField0;
    private int channelHeader_;
    private LongList timestamps_ = LongArrayList.EMPTY_LIST;

    static {
        // Registering lets the runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(LongListMessage.class, DEFAULT_INSTANCE);
    }

    public static LongListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setChannelHeader(LongListMessage longListMessage,
            int i) {
        // Bit 0 of bitField0 records that channelHeader was set, so hasChannelHeader is true even
        // when the value set is 0.
        longListMessage.bitField0 |= 1;
        longListMessage.channelHeader_ = i;
    }

    public static void addAllTimestamps(LongListMessage longListMessage,
            List list) {
        LongList timestamps = longListMessage.timestamps_;
        // The shared list is replaced by a mutable copy before adding
        if (!((AbstractProtobufList) timestamps).isMutable) {
            longListMessage.timestamps_ =
                    GeneratedMessageLite
                            .mutableCopy(timestamps);
        }
        AbstractMessageLite.addAll(list, longListMessage.timestamps_);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final List<Long> getTimestampsList() {
        return this.timestamps_;
    }

    public final boolean hasChannelHeader() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // methodToInvoke is 1-based and is mapped through transferTypeOrdinals to the case numbers
        // below.
        switch (
                EnumOrdinalMap
                        .transferTypeOrdinals[methodToInvoke - 1]) {
            case 1:
                return new LongListMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = {"", "", ""};
                LongListMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<LongListMessage> parser = PARSER;
                // Double-checked locking: the class lock is taken only while PARSER is null, and
                // the field is read again inside the lock so two threads never publish different
                // parsers.
                if (parser == null) {
                    synchronized (LongListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(5);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 always reports 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                break;
        }
        // Case numbers with no branch reach Assertions.fail and then return null.
        Assertions.fail();
        return null;
    }

    public final int getTimestampsCount() {
        return this.timestamps_.size();
    }

    /**
     * Casts to LongArrayList to read a primitive long without boxing; i must be below
     * getTimestampsCount.
     */
    public final long getTimestamps(int i) {
        return ((LongArrayList) this.timestamps_).getLong(i);
    }

    public final int getChannelHeader() {
        return this.channelHeader_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<LongListMessage, Builder> implements
            MessageLiteOrBuilder {

        /**
         * Each builder starts from the shared default instance.
         */
        public Builder() {
            super(LongListMessage.getDefaultInstance());
        }
    }
}
