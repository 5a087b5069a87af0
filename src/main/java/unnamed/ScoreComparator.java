package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final OverlapCalculator scorer;
    public final Size2 referencePoint;

    public ScoreComparator(OverlapCalculator overlapCalculator, Size2 size2) {
        this.scorer = overlapCalculator;
        this.referencePoint = size2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Size2 size2 = (Size2) obj;
        Size2 size22 = (Size2) obj2;
        OverlapCalculator overlapCalculator = this.scorer;
        Size2 size23 = this.referencePoint;
        float firstScore = overlapCalculator.measureDistance(size2, size23);
        // Descending order
        return Float.compare(overlapCalculator.measureDistance(size22, size23), firstScore);
    }
}
