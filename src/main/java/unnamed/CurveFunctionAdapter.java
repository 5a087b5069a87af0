/*
 * Adapts the interpolator to a curve function, with its position as the value and its slope as the
 * derivative.
 */
package unnamed;

public final class CurveFunctionAdapter extends CurveFunction {
    /**
     * Must be set before value or derivative is called.
     */
    public LinearInterpolator2 interpolator;

    @Override
    public final double value(double d) {
        return this.interpolator.getPosition(d);
    }

    @Override
    public final double derivative(double d) {
        return this.interpolator.getSlope(d);
    }
}
