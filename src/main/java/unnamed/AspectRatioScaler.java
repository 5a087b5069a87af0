/*
 * Scores how well the first preview size fits the second by multiplying a size-closeness factor by
 * an aspect-ratio factor cubed, and reports the whole second size as the overlap rectangle.
 */
package unnamed;

import android.graphics.Rect;

public final class AspectRatioScaler extends OverlapCalculator {

    @Override // unnamed.OverlapCalculator
    public float DistCalculate(PreviewSize size2, PreviewSize size22) {
        int i = size2.width;
        int i2 = size2.height;
        // A first size with a non-positive width or height scores 0 before any division.
        if (i <= 0 || i2 <= 0) {
            return 0.0f;
        }
        int i3 = size22.width;
        int i4 = size22.height;
        float f2 = (i * 1.0f) / i3;
        float f3 = (i2 * 1.0f) / i4;
        // Each axis ratio is folded to be at least 1, so twice as large and half as large score
        // alike.
        float f4 = f2 < 1.0f ? 1.0f / f2 : f2;
        float f5 = f3 < 1.0f ? 1.0f / f3 : f3;
        float scaleScore = 1.0f / f4 / f5;
        // distortion of the aspect ratio, always >= 1
        float f6 = ((i * 1.0f) / i2) / ((i3 * 1.0f) / i4);
        if (f6 < 1.0f) {
            f6 = 1.0f / f6;
        }
        // Example: 1280x720 against 640x480 gives axis ratios 2 and 1.5, so scaleScore is 1/3. The
        // aspect distortion is 1.778/1.333 = 1.333, which cubes to 2.37, for a score of about
        // 0.14.
        return 1.0f / f6 / f6 / f6 * scaleScore;
    }

    @Override // unnamed.OverlapCalculator
    public Rect computeOverlapRect(PreviewSize size2, PreviewSize size22) {
        return new Rect(0, 0, size22.width, size22.height);
    }
}
