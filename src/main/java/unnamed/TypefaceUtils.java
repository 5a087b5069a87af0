/*
 * On API 31 and later, adds the configuration's font weight offset to a typeface and returns the
 * adjusted typeface.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class TypefaceUtils {
    public static Typeface adjustTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31) {
            int weightOffset = MessageFormatter3.getWeightOffset(configuration);
            // The method returns null when the offset is Integer.MAX_VALUE or 0, when the typeface
            // is null, or below API 31. For example, weight 400 with offset 300 gives 700, while
            // weight 900 with offset 300 clamps to 1000.
            if (weightOffset != Integer.MAX_VALUE && weightOffset != 0 && typeface != null) {
                return Typeface.create(typeface, MathUtils.clamp(typeface.getWeight() + MessageFormatter3.getWeightOffset(configuration), 1, 1000), typeface.isItalic());
            }
        }
        return null;
    }
}
