package unnamed;

import java.util.ArrayList;

/**
 * Looks for square patterns made of black/white/black runs of roughly one module each.
 */
public final class PatternFinder {

    public final BitMatrix matrix;
    public final ArrayList<WeightedPoint> centers;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final int[] stateCounts; // reused across calls to findPattern
    public final EventListener2 resultCallback;

    public PatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
                         EventListener2 resultPointCallback) {
        this.matrix = image;
        this.centers = new ArrayList<>(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.stateCounts = new int[3];
        this.resultCallback = resultPointCallback;
    }

    /**
     * Cross-checks a horizontally detected candidate vertically.
     *
     * @param y row where the pattern was detected
     * @param i column where the horizontal scan ended
     * @param array count of black/white/black pixels just read
     * @return {@link WeightedPoint} averaged with an already known center, if such exists;
     *   null otherwise
     */
    public final WeightedPoint findPattern(int y, int i, int[] array) {
        int stateCount0 = array[0];
        int stateCount1 = array[1];
        int stateCount2 = array[2];
        int totalModuleSize = stateCount0 + stateCount1 + stateCount2;

        float newCenterX = (float) i - stateCount2 - stateCount1 / 2.0f;
        int centerX = (int) (newCenterX);
        int maxCount = stateCount1 * 2;
        final BitMatrix image = this.matrix;
        final int maxY = image.height;

        // keep in local var as access is not atomic on inner class
        int[] stateCount = this.stateCounts;

        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;

        // Start counting up from center
        int x = y;
        while (x >= 0 && image.get(centerX, x)) {
            if (stateCount[1] > maxCount) {
                break;
            }
            stateCount[1]++;
            x--;
        }
        if (x < 0 || stateCount[1] > maxCount) {
            return null;
        }
        while (x >= 0 && !image.get(centerX, x)) {
            if (stateCount[0] > maxCount) {
                break;
            }
            stateCount[0]++;
            x--;
        }
        if (stateCount[0] > maxCount) {
            return null;
        }

        // Now also count down from center
        x = y + 1;
        while (x < maxY && image.get(centerX, x)) {
            if (stateCount[1] > maxCount) {
                break;
            }
            stateCount[1]++;
            x++;
        }

        if (x == maxY || stateCount[1] > maxCount) {
            return null;
        }
        while (x < maxY && !image.get(centerX, x)) {
            if (stateCount[2] > maxCount) {
                break;
            }
            stateCount[2]++;
            x++;
        }
        if (stateCount[2] > maxCount) {
            return null;
        }

        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        if (5 * Math.abs(stateCountTotal - totalModuleSize) >= 2 * totalModuleSize) {
            return null;
        }

        return isPatternRatioValid(stateCount) ? centerFromEndWeighted(array, stateCount, x, newCenterX) : null;
    }

    /**
     * @param array values to test
     * @return true if each count is within half a module of the module size (ratio 1:1:1)
     */
    public final boolean isPatternRatioValid(int[] array) {
        float maxVariance = this.moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(this.moduleSize - array[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param originalStateCount module counts from horizontal scan
     * @param stateCount module counts from vertical scan
     * @param end end of possible pattern in the column
     * @param newCenterX horizontal center of the candidate
     * @return {@link WeightedPoint} averaged with a matching known center, null otherwise
     */
    private WeightedPoint centerFromEndWeighted(int[] originalStateCount, int[] stateCount, int end, float newCenterX) {
        float newCenterY = (float) end - stateCount[2] - stateCount[1] / 2.0f;
        float totalModuleSize = (float) originalStateCount[0] + originalStateCount[1] + originalStateCount[2];
        float moduleEstimate = totalModuleSize / 3.0f;

        // Look for existing point
        for (WeightedPoint center : this.centers) {
            float weight = center.weight;
            float centerXi = center.x;
            float centerYi = center.y;

            if (Math.abs(newCenterY - centerYi) <= moduleEstimate &&
                    Math.abs(newCenterX - centerXi) <= moduleEstimate) {
                float distDiff = Math.abs(moduleEstimate - weight);
                if (distDiff <= 1.0f || distDiff <= weight) {
                    // Average center within this average center
                    float averagedCenterX = (centerXi + newCenterX) / 2.0f;
                    float averagedCenterY = (centerYi + newCenterY) / 2.0f;
                    float averagedWeight = (center.weight + moduleEstimate) / 2.0f;
                    return new WeightedPoint(averagedCenterX, averagedCenterY, averagedWeight);
                }
            }
        }

        // Hadn't found WeightedPoint yet, so instantiate a new one
        WeightedPoint center = new WeightedPoint(newCenterX, newCenterY, moduleEstimate);
        this.centers.add(center);
        if (this.resultCallback != null) {
            this.resultCallback.onPointFound(center);
        }

        return null;
    }
}
