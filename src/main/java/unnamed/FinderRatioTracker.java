/*
 * Holds count and error buffers for a barcode row reader. Helpers nudge one count up or down
 * according to its coefficient and test whether four counts fit a fixed ratio pattern.
 */
package unnamed;

public abstract class FinderRatioTracker extends BarcodeRowReader {
    public final int[] counters = new int[4];
    public final int[] pairedCounters = new int[8];
    public final float[] firstErrors = new float[4];
    public final float[] secondErrors = new float[4];
    /**
     * Half the length of pairedCounters, so 4 entries, as is secondCounts.
     */
    public final int[] firstCounts = new int[pairedCounters.length / 2];
    public final int[] secondCounts = new int[pairedCounters.length / 2];

    // Decrements the count whose coefficient is the smallest.
    public static void decrementAtMin(int[] histogram, float[] coeffs) {
        float w = coeffs[0];
        int i = 0;
        // Ties keep the earliest index, and coeffs must be at least as long as histogram;
        // incrementAtMax follows the same rule.
        for (int j = 1; j < histogram.length; ++j) {
            float coeff = coeffs[j];
            if (coeff < w) {
                w = coeff;
                i = j;
            }
        }
        -- histogram[i];
    }

    // Increments the count whose coefficient is the greatest.
    public static void incrementAtMax(int[] histogram, float[] coeffs) {
        float greatestCoeff = coeffs[0];
        int i = 0;
        for (int j = 1; j < histogram.length; ++j) {
            float coeff = coeffs[j];
            if (coeff > greatestCoeff) {
                greatestCoeff = coeff;
                i = j;
            }
        }
        ++ histogram[i];
    }

    public static boolean isFinderRatio(int[] stateCount) {
        // The first two counts must make up between about 79% and 89% of the total, and the
        // largest count must be under ten times the smallest. Example: {5,6,1,1} gives 11/13 ≈
        // 0.846 and 6 < 10, so true. Any zero count fails the second test, and all zeros give NaN,
        // which fails the range test.
        float ratio = (float) (stateCount[0] + stateCount[1]) / (float) (stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3]);
        if (ratio >= 0.7916666666666666f && ratio <= 0.8928571428571429f) {
            int minValue = Integer.MAX_VALUE;
            int maxValue = Integer.MIN_VALUE;
            for (int value : stateCount) {
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
            if (maxValue < minValue * 10) {
                return true;
            }
        }
        return false;
    }
}
