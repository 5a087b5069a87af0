/*
 * Wraps a MarkerEdgeTreatment and draws its edge path with the center moved back by offset. For
 * center 50 and offset 10, the delegate draws at 40.
 */
package unnamed;

public final class OffsetEdgeTreatment extends EdgeTreatment {
    public final MarkerEdgeTreatment delegate;
    public final float offset;

    public OffsetEdgeTreatment(MarkerEdgeTreatment delegate, float offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public boolean forceIntersection() {
        this.delegate.getClass();
        return true;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        this.delegate.getEdgePath(length, center - this.offset, interpolation, shapePath);
    }
}
