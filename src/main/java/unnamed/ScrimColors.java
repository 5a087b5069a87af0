/*
 * Holds the alpha channel extracted from one packed ARGB colour constant.
 */
package unnamed;

import android.graphics.Color;

public final class ScrimColors {
    public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
