/*
 * Defines a settings message type and three nested message types on the sg4 base, each paired with
 * a builder on sg4.b. Every type follows the same pattern: a static default instance created at
 * class load and handed to sg4.o, and a j method that turns an operation number into a new
 * instance, a builder, a field table, the default instance or a lazily created parser. The
 * top-level message holds four typed lists and a flag with a presence bit. The nested types expose
 * small enum-like integers or a string through getters that map raw stored values to results.
 */
package unnamed;

import java.util.List;

public final class SettingsProto extends sg4<SettingsProto, SettingsProto.SettingsBuilder> implements ValueProvider {
    private static final SettingsProto DEFAULT_INSTANCE;
    /**
     * Created on the first j request for it and then reused, so volatile lets other threads see
     * the finished object.
     */
    private static volatile MessageSource<SettingsProto> parser;
    /**
     * Bit 0 records whether flag was set, separately from the flag's value.
     */
    private int bits;
    /**
     * Each list field starts out as the same rj4.d object, cast to its element type.
     */
    private jh4<ItemProto> bItems = (jh4<ItemProto>) (jh4) rj4.d;
    private boolean flag;
    private jh4<ItemProto> bOtherItems = (jh4<ItemProto>) (jh4) rj4.d;
    private jh4<OptionProto> cItems = (jh4<OptionProto>) (jh4) rj4.d;
    private jh4<LabelProto> dItems = (jh4<LabelProto>) (jh4) rj4.d;

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object j(int methodToInvoke) {
        // The operation number is shifted down by one to index methodIndex, so 0 or a value past
        // the array's end throws ArrayIndexOutOfBoundsException before the switch is reached.
        switch (SettingsProtoSwitchMap.methodIndex[methodToInvoke - 1]) {
            case 1:
                return new SettingsProto();
            case 2:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 3:
                // Besides its strings, the table names ItemProto twice, OptionProto and
                // LabelProto, matching the element types of the four list fields.
                Object[] objects = {"", "", ItemProto.class, "", OptionProto.class, "", LabelProto.class, "", "", ItemProto.class};
                return new ik4(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageSource<SettingsProto> messageSource = parser;
                // This is double-checked locking: the unlocked read skips the lock once the parser
                // exists, and the second read inside the lock keeps two threads from each creating
                // one.
                if (messageSource == null) {
                    synchronized (SettingsProto.class) {
                        messageSource = parser;
                        if (messageSource == null) {
                            messageSource = new sg4.a<>(5);
                            parser = messageSource;
                        }
                    }
                }
                return messageSource;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                Failures.unreachable();
                return null;
        }
    }

    /**
     * Unlike the getters below, this one returns the raw jh4 type. The others can return the same
     * kind of field as a List only because jh4 is assignable to List.
     */
    public final jh4 getDItems() {
        return this.dItems;
    }

    public final List<ItemProto> getBItems() {
        return this.bItems;
    }

    public final List<OptionProto> getCItems() {
        return this.cItems;
    }

    public final List<ItemProto> getBOtherItems() {
        return this.bOtherItems;
    }

    /**
     * Reads the presence bit rather than the value, so an explicitly stored false still reports
     * true here.
     */
    public final boolean hasFlag() {
        return (this.bits & 1) != 0;
    }

    /**
     * Returns the stored value with no presence check, so an unset flag reads as the field's
     * initial false.
     */
    public final boolean getFlag() {
        return this.flag;
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is never null when j's cases 2 and 4 return
        // it.
        SettingsProto fact = new SettingsProto();
        DEFAULT_INSTANCE = fact;
        sg4.o(SettingsProto.class, fact);
    }

    public static final class SettingsBuilder extends sg4.b<SettingsProto, SettingsProto.SettingsBuilder> implements ValueProvider {
        public SettingsBuilder(sg4 defaultInstance) {
            super(defaultInstance);
        }
    }

    /**
     * Nested message with two integer fields whose getters map raw stored values to results
     * starting at 1. Its field table lists ValidityCheck and ValidValueFilter.
     */
    public static final class ItemProto extends sg4<ItemProto, ItemProto.ItemBuilder> implements ValueProvider {
        private static final ItemProto DEFAULT_INSTANCE;
        private static volatile MessageSource<ItemProto> parser;
        private int bits;
        private int count;
        private int kind;

        @Override
        public final Object j(int methodToInvoke) {
            switch (SettingsProtoSwitchMap.methodIndex[methodToInvoke - 1]) {
                case 1:
                    return new ItemProto();
                case 2:
                    return new ItemBuilder(DEFAULT_INSTANCE);
                case 3:
                    Object[] objects = {"", "", ValidityCheck.INSTANCE, "", ValidValueFilter.INSTANCE};
                    return new ik4(DEFAULT_INSTANCE, "", objects);
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    MessageSource<ItemProto> messageSource = parser;
                    if (messageSource == null) {
                        synchronized (ItemProto.class) {
                            messageSource = parser;
                            if (messageSource == null) {
                                messageSource = new sg4.a<>(5);
                                parser = messageSource;
                            }
                        }
                    }
                    return messageSource;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    Failures.unreachable();
                    return null;
            }
        }

        /**
         * Maps the stored value to a result: 0 gives 1, 1 gives 2, 2 gives 3, and any other value,
         * say 7, takes the else branch to 0 and then returns 1. That raw range of 0 to 2 is the
         * same set ValidValueFilter accepts.
         */
        public final int getKind() {
            int i = this.kind;
            int kind = 3;
            if (i != 0) {
                if (i == 1) {
                    kind = 2;
                } else if (i != 2) {
                    kind = 0;
                }
            } else {
                kind = 1;
            }
            if (kind == 0) {
                return 1;
            }
            return kind;
        }

        public final int getCount() {
            // A zero from shiftIndex is replaced by 1, so this getter never returns 0.
            int indexValue = BottomInsetPaddingListener2.shiftIndex(this.count);
            return indexValue == 0 ? 1 : indexValue;
        }

        static {
            ItemProto fact = new ItemProto();
            DEFAULT_INSTANCE = fact;
            sg4.o(ItemProto.class, fact);
        }

        public static final class ItemBuilder extends sg4.b<ItemProto, ItemProto.ItemBuilder> implements ValueProvider {
            public ItemBuilder(sg4 defaultInstance) {
                super(defaultInstance);
            }
        }
    }

    /**
     * Same shape as ItemProto, but both getters go through shiftIndex and its field table lists
     * ValidityCheck twice.
     */
    public static final class OptionProto extends sg4<OptionProto, OptionProto.OptionBuilder> implements ValueProvider {
        private static final OptionProto DEFAULT_INSTANCE;
        private static volatile MessageSource<OptionProto> parser;
        private int bits;
        private int count;
        private int kind;

        @Override
        public final Object j(int methodToInvoke) {
            switch (SettingsProtoSwitchMap.methodIndex[methodToInvoke - 1]) {
                case 1:
                    return new OptionProto();
                case 2:
                    return new OptionBuilder(DEFAULT_INSTANCE);
                case 3:
                    Object[] objects = {"", "", ValidityCheck.INSTANCE, "", ValidityCheck.INSTANCE};
                    return new ik4(DEFAULT_INSTANCE, "", objects);
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    MessageSource<OptionProto> messageSource = parser;
                    if (messageSource == null) {
                        synchronized (OptionProto.class) {
                            messageSource = parser;
                            if (messageSource == null) {
                                messageSource = new sg4.a<>(5);
                                parser = messageSource;
                            }
                        }
                    }
                    return messageSource;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    Failures.unreachable();
                    return null;
            }
        }

        public final int getKind() {
            // As in getCount, a zero from shiftIndex becomes 1.
            int indexValue = BottomInsetPaddingListener2.shiftIndex(this.kind);
            return indexValue == 0 ? 1 : indexValue;
        }

        public final int getCount() {
            int indexValue = BottomInsetPaddingListener2.shiftIndex(this.count);
            return indexValue == 0 ? 1 : indexValue;
        }

        static {
            OptionProto fact = new OptionProto();
            DEFAULT_INSTANCE = fact;
            sg4.o(OptionProto.class, fact);
        }

        public static final class OptionBuilder extends sg4.b<OptionProto, OptionProto.OptionBuilder> implements ValueProvider {
            public OptionBuilder(sg4 defaultInstance) {
                super(defaultInstance);
            }
        }
    }

    public static final class LabelProto extends sg4<LabelProto, LabelProto.LabelBuilder> implements ValueProvider {
        private static final LabelProto DEFAULT_INSTANCE;
        private static volatile MessageSource<LabelProto> parser;
        private int bits;
        /**
         * Both strings start as empty rather than null, so getName never returns null for a new
         * instance.
         */
        private String name = "";
        private String label = "";

        @Override
        public final Object j(int methodToInvoke) {
            switch (SettingsProtoSwitchMap.methodIndex[methodToInvoke - 1]) {
                case 1:
                    return new LabelProto();
                case 2:
                    return new LabelBuilder(DEFAULT_INSTANCE);
                case 3:
                    Object[] objects = {"", "", ""};
                    return new ik4(DEFAULT_INSTANCE, "", objects);
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    MessageSource<LabelProto> messageSource = parser;
                    if (messageSource == null) {
                        synchronized (LabelProto.class) {
                            messageSource = parser;
                            if (messageSource == null) {
                                messageSource = new sg4.a<>(5);
                                parser = messageSource;
                            }
                        }
                    }
                    return messageSource;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    Failures.unreachable();
                    return null;
            }
        }

        public final String getName() {
            return this.name;
        }

        static {
            LabelProto fact = new LabelProto();
            DEFAULT_INSTANCE = fact;
            sg4.o(LabelProto.class, fact);
        }

        public static final class LabelBuilder extends sg4.b<LabelProto, LabelProto.LabelBuilder> implements ValueProvider {
            public LabelBuilder(sg4 defaultInstance) {
                super(defaultInstance);
            }
        }
    }
}
