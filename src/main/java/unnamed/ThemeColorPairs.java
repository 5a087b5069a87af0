/*
 * Exposes two theme colors, FIRST then SECOND, as a shared array.
 */
package unnamed;

public final class ThemeColorPairs {
    public static final ThemeColor[] colors = {ThemeColorValues.FIRST, ThemeColorValues.SECOND};
}
