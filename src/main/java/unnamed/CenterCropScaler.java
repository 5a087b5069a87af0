/*
 * Places a preview, scaled with PreviewSize.expandToCover, centred over a wanted size, and scores
 * how well a preview size suits that wanted size.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public final class CenterCropScaler extends OverlapCalculator {
    @Override
    public final Rect computeOverlapRect(PreviewSize preview, PreviewSize wanted) {
        PreviewSize scaled = preview.expandToCover(wanted);
        Log.i("dw", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + wanted);
        int scaledWidth = scaled.width;
        // Half the excess on each axis centres the scaled size: scaled 1600x1200 over wanted
        // 1200x1200 gives offsets 200 and 0, so Rect(-200, 0, 1400, 1200).
        int offsetX = (scaledWidth - wanted.width) / 2;
        int scaledHeight = scaled.height;
        int offsetY = (scaledHeight - wanted.height) / 2;
        return new Rect(-offsetX, -offsetY, scaledWidth - offsetX, scaledHeight - offsetY);
    }
    
    @Override
    public final float measureDistance(PreviewSize preview, PreviewSize wanted) {
        // A preview with a zero or negative side scores 0.
        if(preview.width > 0 && preview.height > 0) {
            PreviewSize scaled = preview.expandToCover(wanted);
            float scaledWidth = scaled.width * 1.0F;
            float scale = scaledWidth / preview.width;
            // Upscaling is penalised.
            float scaleScore = scale > 1.0F ? (float) Math.pow(1.0F / scale, 1.1) : scale;
            // When the scaled size equals the wanted one and scale is 1, the score is 1 / 2 / 2 *
            // 1 = 0.25. Larger coverage lowers it.
            float coverage = scaledWidth / wanted.width + scaled.height * 1.0F / wanted.height;
            return 1.0F / coverage / coverage * scaleScore;
        }
        return 0.0F;
    }
}
