package unnamed;

import android.graphics.Rect;

/**
 * Subclasses supply both a distance measure and an overlap rectangle for two sizes.
 */
public abstract class OverlapCalculator {
    public abstract float measureDistance(Size2 source, Size2 target);

    public abstract Rect computeOverlapRect(Size2 source, Size2 target);
}
