/*
 * Lookup table with one slot per Category constant, giving each slot a small case number: slots 1,
 * 3, 2 and 0 hold 1, 2, 3 and 4, and any other slot holds 0.
 */
package unnamed;

public final class CategorySwitchMap {
    public static final int[] $SwitchMap$unnamed$Category = new int[Category.values().length];

    static {
        try {
            $SwitchMap$unnamed$Category[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Category[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Category[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Category[0] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
