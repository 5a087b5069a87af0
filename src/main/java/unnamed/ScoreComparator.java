/*
 * Orders preview sizes by their measured distance to a fixed reference size, largest distance
 * first, using OverlapCalculator.measureDistance.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final OverlapCalculator scorer;
    public final PreviewSize referencePoint;

    public ScoreComparator(OverlapCalculator overlapCalculator, PreviewSize size2) {
        this.scorer = overlapCalculator;
        this.referencePoint = size2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        PreviewSize size2 = (PreviewSize) obj;
        PreviewSize size22 = (PreviewSize) obj2;
        OverlapCalculator overlapCalculator = this.scorer;
        PreviewSize size23 = this.referencePoint;
        // E.g. distances 3 and 5 are compared as (5, 3), so the size at distance 5 sorts first.
        float firstScore = overlapCalculator.measureDistance(size2, size23);
        // Descending order
        return Float.compare(overlapCalculator.measureDistance(size22, size23), firstScore);
    }
}
