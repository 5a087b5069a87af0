/*
 * Builds a static table when the class loads that maps positions 0 to 6 to the numbers 1 to 7 in a
 * fixed order; any other position stays at 0.
 */
package unnamed;

public final class EnumOrdinalMap2 {
    public static final int ordinals[];

    static {
        // The table's length follows a cloned copy of sg4.e.a, not the seven assignments below.
        int[] iArr = new int[((int[]) sg4.e.a.clone()).length];
        ordinals = iArr;
        // Each store has its own try, so a NoSuchFieldError leaves only that slot at 0 and the
        // later stores still run.
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // For example, index 0 yields 6 here.
            ordinals[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
