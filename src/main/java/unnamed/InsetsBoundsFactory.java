/*
 * Wraps the platform WindowInsetsAnimation.Bounds constructor in a static helper that takes the
 * lower and upper inset bounds.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class InsetsBoundsFactory {

    public static WindowInsetsAnimation.Bounds createBounds(final Insets minBound,
                                                            final Insets maxBound) {
        return new WindowInsetsAnimation.Bounds(minBound, maxBound);
    }

}
