/*
 * Returns a value selected by type: 4 and 5 read the primary and secondary numbers from the
 * NumericFlags supplier as Integers, and any other type returns the FlagValues supplier's value.
 * Static checks report failures through ErrorReporter.
 */
package unnamed;

public final class ThreadLocalValueSupplier implements StringMerger, ValueSupplier {
    public final int type;
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public ThreadLocalValueSupplier(int type) {
        this.type = type;
    }

    /**
     * Reports only when condition is false; a true condition returns at once.
     */
    public static void checkArgument(String message, boolean condition) {
        if (condition) {
            return;
        }
        ErrorReporter.report(message);
    }

    public static void checkNotNull(Object value, String name) {
        if (value != null) {
            return;
        }
        // A null value produces the name plus " is null", e.g. "config is null".
        ErrorReporter.report(name.concat(" is null"));
    }

    @Override
    public Object getValue() {
        switch (this.type) {
            case 4:
                return Integer.valueOf((int) ((NumericFlags) NumericFlagsHolder.SUPPLIER.get()).getPrimary());
            case 5:
                return Integer.valueOf((int) ((NumericFlags) NumericFlagsHolder.SUPPLIER.get()).getSecondary());
            default:
                return ((FlagValues) FlagValuesHolder.SUPPLIER.get()).getValue();
        }
    }

    @Override
    public String lookupDefault(String first, String second) {
        return null;
    }
}
