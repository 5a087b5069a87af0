/*
 * Edge treatment that starts a path at (0, size * factor) and draws a straight line to (size *
 * factor, 0). For example, size 10 and factor 0.5 give a start point of (0, 5) and an end point of
 * (5, 0).
 */
package unnamed;

public final class SemicircleEdgeTreatment extends NetworkUtils {

    @Override
    public void applyTransform(final ShapeEdge edgePattern, final float factor, final float size) {
        edgePattern.reset(0, size * factor, 180, 90);
        // sin(90 degrees) is exactly 1 and sin(0) is 0, so these reduce to size * factor and 0.
        final float testFloat = (float) (Math.sin(Math.toRadians(90)) * size * factor);
        final float controlFloat = (float) (Math.sin(Math.toRadians(0)) * size * factor);
        edgePattern.lineTo(testFloat, controlFloat);
    }

    public SemicircleEdgeTreatment(final int type) {
        super(type);
    }

}
