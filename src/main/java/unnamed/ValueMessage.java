/*
 * Protocol-buffer-lite style message with a double, a float, a long, two strings and a repeated
 * list of messages of its own type. The static setters and clearers change a field and its bit in
 * presenceBits together, and the has methods test those bits. StopItemBuilder writes through the
 * same static setters, and j answers the runtime's requests by operation code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ValueMessage extends sg4<ValueMessage, ValueMessage.StopItemBuilder> implements ValueProvider {
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile MessageSource<ValueMessage> PARSER;
    // Bit set of the fields that have been set
    private int presenceBits;
    /**
     * Presence bit 4, value 16.
     */
    private double amount;
    private float ratio;
    /**
     * Presence bit 2, value 4.
     */
    private long timestamp;
    /**
     * Presence bit 0. Defaults to the empty string rather than null.
     */
    private String name = "";
    /**
     * Presence bit 1.
     */
    private String label = "";
    /**
     * Starts as the shared empty list and is swapped for sg4.m(list) before the first add whenever
     * list.c() is false.
     */
    private jh4<ValueMessage> items = (jh4<ValueMessage>) (jh4) MessageArrayList.EMPTY;

    static {
        DEFAULT_INSTANCE = new ValueMessage();
        sg4.o(ValueMessage.class, DEFAULT_INSTANCE);
    }

    public static void clearAmount(ValueMessage message) {
        // Clears only bit 4: for example, bits 0b10111 become 0b00111, and the other fields keep
        // their presence.
        message.presenceBits &= ~(1 << 4);
        message.amount = 0.0;
    }

    public static void clearTimestamp(ValueMessage message) {
        message.presenceBits &= ~(1 << 2);
        message.timestamp = 0L;
    }

    public static void setLabel(ValueMessage message, String label) {
        // getClass() throws NullPointerException for a null label before any field or bit changes.
        label.getClass();
        message.presenceBits |= 1 << 1;
        message.label = label;
    }

    public static void clearItems(ValueMessage message) {
        // Drops all items by going back to the shared empty list rather than emptying the current
        // one.
        message.items = (jh4<ValueMessage>) (jh4) MessageArrayList.EMPTY;
    }

    public static void clearLabel(ValueMessage message) {
        message.presenceBits &= ~(1 << 1);
        // Resets the label to the default instance's label.
        message.label = DEFAULT_INSTANCE.label;
    }

    public static StopItemBuilder newBuilder() {
        // Every builder starts from the shared default instance.
        return (StopItemBuilder) DEFAULT_INSTANCE.p();
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAmount(ValueMessage message, double value) {
        message.presenceBits |= 1 << 4;
        message.amount = value;
    }

    public static void setTimestamp(ValueMessage message, long value) {
        message.presenceBits |= 1 << 2;
        message.timestamp = value;
    }

    public static void setName(ValueMessage message, String name) {
        // getClass() throws NullPointerException for a null name before the bit or the field is
        // set.
        name.getClass();
        message.presenceBits |= 1 << 0;
        message.name = name;
    }

    public static void addAllItems(ValueMessage message, ArrayList values) {
        jh4<ValueMessage> list = message.items;
        if (!list.c()) {
            message.items = sg4.m(list);
        }
        // Like addItem, this makes sure the list can take additions before the values are added.
        AbstractMessageHelper.addAll(values, message.items);
    }

    public static void addItem(ValueMessage message, ValueMessage item) {
        jh4<ValueMessage> list = message.items;
        if (!list.c()) {
            message.items = sg4.m(list);
        }
        message.items.add(item);
    }

    public final float getRatio() {
        return ratio;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public final List<ValueMessage> getItems() {
        return items;
    }

    public final boolean hasAmount() {
        return (presenceBits & (1 << 4)) != 0;
    }

    public final boolean hasFlag8() {
        return (presenceBits & (1 << 3)) != 0;
    }

    public final boolean hasTimestamp() {
        return (presenceBits & (1 << 2)) != 0;
    }

    public final boolean hasName() {
        return (presenceBits & (1 << 0)) != 0;
    }

    public final boolean hasLabel() {
        return (presenceBits & (1 << 1)) != 0;
    }

    // Dispatches the generated-message operations: new instance, builder, schema info, default instance, parser
    @Override
    public final Object j(int methodToInvoke) {
        // The operation code is first mapped through transferTypeOrdinals; for example, code 1 is
        // looked up at index 0.
        switch (EnumOrdinalMap.transferTypeOrdinals[methodToInvoke - 1]) {
            case 1:
                return new ValueMessage();
            case 2:
                return new StopItemBuilder();
            case 3: {
                Object[] objects = {"", "", "", "", "", "", "", ValueMessage.class};
                ValueMessage messageLite = DEFAULT_INSTANCE;
                return new ik4(messageLite, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: PARSER is volatile, so the parser is created only once
                // and other threads see it fully built.
                MessageSource<ValueMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            final MessageSource<ValueMessage> newParser = new sg4.a<>(5);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                // Case 6 returns the byte 1 and case 7 returns null. Any other ordinal ends in
                // Assertions.unreachable.
                return (byte) 1;
            case 7: {
                return null;
            }
            default:
                Assertions.unreachable();
                return null;
        }
    }

    public final double getAmount() {
        return amount;
    }

    /**
     * Each setter calls g() before writing to b through the static setters, so fields set on a
     * builder get their presence bits as well.
     */
    public static final class StopItemBuilder extends sg4.b<ValueMessage, StopItemBuilder> implements ValueProvider {
        public StopItemBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public final void setTimestamp(long value) {
            g();
            ValueMessage.setTimestamp(b, value);
        }

        public final void setName(String value) {
            g();
            ValueMessage.setName(b, value);
        }

        public final void setLabel(String value) {
            g();
            ValueMessage.setLabel(b, value);
        }
    }
}
