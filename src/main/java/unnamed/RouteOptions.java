/*
 * Holds seven boolean options in a message class built on GeneratedMessageLite. Each flag pairs
 * with one presence bit in bitField0. Static setters mark the bit and store the value, and the
 * Builder's setters call copyOnWrite before delegating to those static setters. A single default
 * instance is created and registered in the static initializer. dynamicMethod dispatches the
 * generic operations (new instance, new builder, message info, default instance, parser) through
 * an ordinal table.
 */
package unnamed;

public final class RouteOptions extends GeneratedMessageLite<RouteOptions, RouteOptions.Builder> implements ValueProvider {
    private static final RouteOptions DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile MessageSource<RouteOptions> PARSER;
    /**
     * Presence bits: 1 flagOne, 2 flagTwo, 4 flagThree, 8 flagFour, 16 flagFive, 32 flagSix, 64
     * flagSeven. For example, setting flagOne and flagThree gives 1 | 4 = 5. Setting a flag to
     * false still sets its bit.
     */
    private int bitField0;
    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;
    private boolean flagFour;
    private boolean flagFive;
    private boolean flagSix;
    private boolean flagSeven;

    public static RouteOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared object as getDefaultInstance.
     */
    public static RouteOptions defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean getFlagOne() {
        return this.flagOne;
    }

    public static void setFlagOne(RouteOptions message, boolean value) {
        message.bitField0 |= 1;
        message.flagOne = value;
    }

    public final boolean getFlagTwo() {
        return this.flagTwo;
    }

    public static void setFlagTwo(RouteOptions message, boolean value) {
        message.bitField0 |= 2;
        message.flagTwo = value;
    }

    public final boolean getFlagThree() {
        return this.flagThree;
    }

    public static void setFlagThree(RouteOptions message, boolean value) {
        message.bitField0 |= 4;
        message.flagThree = value;
    }

    public final boolean getFlagFour() {
        return this.flagFour;
    }

    public static void setFlagFour(RouteOptions message, boolean value) {
        message.bitField0 |= 8;
        message.flagFour = value;
    }

    public final boolean getFlagFive() {
        return this.flagFive;
    }

    public static void setFlagFive(RouteOptions message, boolean value) {
        message.bitField0 |= 16;
        message.flagFive = value;
    }

    public final boolean getFlagSix() {
        return this.flagSix;
    }

    public static void setFlagSix(RouteOptions message, boolean value) {
        message.bitField0 |= 32;
        message.flagSix = value;
    }

    public final boolean getFlagSeven() {
        return this.flagSeven;
    }

    public static void setFlagSeven(RouteOptions message, boolean value) {
        message.bitField0 |= 64;
        message.flagSeven = value;
    }

    /**
     * Delegates to the default instance's createBuilder and casts the result to this Builder type.
     */
    public static RouteOptions.Builder newBuilder() {
        return (RouteOptions.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RouteOptions, RouteOptions.Builder> implements ValueProvider {
        public Builder() {
            // Every builder starts from the shared default instance.
            super(RouteOptions.getDefaultInstance());
        }

        public final void setFlagOne(boolean value) {
            // Each setter calls copyOnWrite before it touches instance. A new setter must keep
            // that order.
            copyOnWrite();
            RouteOptions.setFlagOne(instance, value);
        }

        public final void setFlagTwo(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagTwo(instance, value);
        }

        public final void setFlagThree(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagThree(instance, value);
        }

        public final void setFlagFour(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagFour(instance, value);
        }

        public final void setFlagFive(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagFive(instance, value);
        }

        public final void setFlagSix(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagSix(instance, value);
        }

        public final void setFlagSeven(boolean value) {
            copyOnWrite();
            RouteOptions.setFlagSeven(instance, value);
        }
    }

    @Override
    public final Object dynamicMethod(int which) {
        // which is 1-based: which - 1 indexes transferTypeOrdinals, and the entry found there
        // picks the case. A which of 0 gives index -1 and throws ArrayIndexOutOfBoundsException.
        switch (EnumOrdinalMap.transferTypeOrdinals[which - 1]) {
            case 1:
                return new RouteOptions();
            case 2:
                return new RouteOptions.Builder();
            case 3: {
                Object[] staticObjects = {"", "", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", staticObjects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked creation. PARSER is read once without the lock and re-read inside
                // it, so concurrent first calls store only one parser and every caller returns
                // that one.
                MessageSource<RouteOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (RouteOptions.class) {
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
                // Any mapped value not listed above goes to Assertions.fail. If that call returns,
                // null is returned.
                Assertions.fail();
                return null;
        }
    }

    static {
        // Runs once at class initialization. The default-instance getters, newBuilder and the
        // default-instance case of dynamicMethod all return this object.
        DEFAULT_INSTANCE = new RouteOptions();
        registerDefaultInstance(RouteOptions.class, DEFAULT_INSTANCE);
    }
}
