/*
 * Holds a luminance source and a 32-bucket histogram, and picks a black point from it.
 * estimateBlackPoint takes the tallest bucket as the first peak, then the bucket with the largest
 * squared distance times count as the second. Peaks too close together throw NotFoundException;
 * otherwise it returns the deepest valley between them as a luminance value.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class HistogramBinarizer {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public BitGrid matrix;
    public final LuminanceData source;
    public byte[] luminances;
    public final int[] histogram;

    public HistogramBinarizer(LuminanceData source) {
        this.source = source;
        this.luminances = HistogramBinarizer.EMPTY_BYTES;
        // 256 levels in 32 buckets of 8 levels each; the shift by 3 in estimateBlackPoint converts
        // a bucket back to a level.
        this.histogram = new int[(0x100) / 8];
    }

    public static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for(int x = 0; x < numBuckets; ++x) {
            int count = buckets[x];
            // Strict greater-than keeps the lowest index on ties.
            if(count > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = count;
            }

            if(count > maxBucketCount) {
                maxBucketCount = count;
            }
        }

        int secondPeak = 0;
        int secondPeakScore = 0;
        for(int x = 0; x < numBuckets; ++x) {
            int distance = x - firstPeak;
            int score = distance * distance * buckets[x];
            if(score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }

        if(firstPeak > secondPeak) {
            int temp = secondPeak;
            secondPeak = firstPeak;
            firstPeak = temp;
        }

        // With 32 buckets the peaks must be more than 2 buckets apart; closer peaks mean too
        // little contrast to split.
        if(secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.a();
        }
        else {
            // Find the valley between the two peaks that is deepest and farthest from both
            int x = secondPeak - 1;
            int bestValley = x;
            int bestValleyScore = -1;
            while(x > firstPeak) {
                int fromFirst = x - firstPeak;
                // Favours buckets far from the first peak, not too close to the second, and low
                // compared with the tallest bucket.
                int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
                if(score > bestValleyScore) {
                    bestValley = x;
                    bestValleyScore = score;
                }

                --x;
            }

            // Example: a valley at bucket 12 returns luminance 96.
            return bestValley << 3;
        }
    }
}
