/*
 * Abstract comparison of two preview sizes, giving a float distance and the Rect where they
 * overlap.
 */
package unnamed;

import android.graphics.Rect;

public abstract class OverlapCalculator {
    public abstract float measureDistance(PreviewSize source, PreviewSize target);

    public abstract Rect computeOverlapRect(PreviewSize source, PreviewSize target);
}
