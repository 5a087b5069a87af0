/*
 * Builds, once at class load, an int table sized to the number of OrdinalTable entries. Indices 0
 * through 6 receive case numbers 6, 7, 3, 1, 2, 4 and 5, and any other index stays 0.
 */
package unnamed;

// Maps ordinals to the case numbers of a switch.
public final class OrdinalSwitchMap {
    /**
     * The clone is used only for its length. At least seven entries are needed, because the catch
     * blocks handle only NoSuchFieldError, not an index out of range.
     */
    public static final int[] mapping = new int[((int[]) OrdinalTable.entries.values.clone()).length];

    static {
        try {
            mapping[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
