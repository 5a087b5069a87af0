/*
 * Builds a BlendModeColorFilter, available from API 29; blendMode must be a BlendMode, or the cast
 * throws.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

public final class BlendModeColorFilterFactory {
    public static ColorFilter createBlendModeColorFilter(int color, Object blendMode) {
        return new BlendModeColorFilter(color, (BlendMode) blendMode);
    }
}
