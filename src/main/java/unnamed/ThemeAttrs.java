package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Attribute resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class ThemeAttrs {
    public static final int colorSurface = R.attr.colorSurface;
    public static final int elevationOverlayAccentColor = R.attr.elevationOverlayAccentColor;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;

    /** The integer that the context's theme gives the attribute, or the default when the theme has none. */
    public static int getThemeInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }
}
