/*
 * Immutable lite protocol-buffer message that holds an enabled flag, an enum-like mode and three
 * strings, with field presence tracked as bits of bitField0_. The static block builds one shared
 * default instance and registers it with GeneratedMessageLite. dynamicMethod answers the runtime's
 * requests for new instances, builders, schema info, the default instance and the parser. Getters
 * read the fields directly, except getMode, which maps the stored value through Checks.
 */
package unnamed;

public final class Identifier2 extends GeneratedMessageLite<Identifier2, Identifier2.Builder> implements ValueProvider {
    private static final Identifier2 DEFAULT_INSTANCE;
    private static volatile MessageSource<Identifier2> PARSER;
    /**
     * Presence bits read by the has methods: 1 is mode, 2 is name, 4 is label, 8 is value, and 16
     * is read by hasLimit.
     */
    private int bitField0_;
    private boolean enabled_;
    private int mode_;
    private String name_;
    private String label_;
    private String value_;

    /**
     * Strings start empty rather than null, so the default instance returns empty strings from its
     * getters.
     */
    public Identifier2() {
        this.name_ = "";
        this.label_ = "";
        this.value_ = "";
    }

    static {
        Identifier2 defaultInstance = new Identifier2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Identifier2.class, defaultInstance);
    }

    public static Identifier2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasMode() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasLimit() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object result;
        // The runtime's method number is translated through MethodSwitchMap before a case is
        // chosen, so the case labels are not the raw argument.
        switch (MethodSwitchMap.cases[method - 1]) {
            case 1:
                result = new Identifier2();
                break;
            case 2:
                result = new Identifier2.Builder(Identifier2.DEFAULT_INSTANCE);
                break;
            case 3:
                Object[] objects = new Object[]{"", "", IntAcceptor.INSTANCE, "", "", "", ""};
                Identifier2 defaultInstance = Identifier2.DEFAULT_INSTANCE;
                result = new RawMessageInfo(defaultInstance, "", objects);
                break;
            case 4:
                result = Identifier2.DEFAULT_INSTANCE;
                break;
            case 5:
                // Double-checked locking: PARSER is volatile, and the second read inside the class
                // lock means at most one parser is created and published even when threads race
                // here.
                MessageSource parser = Identifier2.PARSER;
                if (parser == null) {
                    synchronized (Identifier2.class) {
                        parser = Identifier2.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceParser<>(5);
                            Identifier2.PARSER = parser;
                        }
                    }
                }
                result = parser;
                break;
            case 6:
                result = (byte) 1;
                break;
            case 7:
                result = null;
                break;
            default:
                // Any other mapped value is treated as unreachable; if that call returns, null is
                // the result.
                Assertions.unreachable();
                result = null;
        }

        return result;
    }

    public final int getMode() {
        int number = Checks.numberOf(this.mode_);
        // A zero from Checks.numberOf is replaced by 1, so getMode never returns 0. For example, a
        // stored value whose number is 0 reads as 1.
        if (number == 0) {
            number = 1;
        }

        return number;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getValue() {
        return this.value_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public static final class Builder extends GeneratedMessageLite.GeneratedMessageLiteBuilder<Identifier2, Identifier2.Builder> implements ValueProvider {
        public Builder(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }
    }
}
