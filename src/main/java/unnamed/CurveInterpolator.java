/*
 * Adapts a CurveFunction to Android's Interpolator contract by evaluating the curve at each
 * animation time fraction.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class CurveInterpolator implements Interpolator {
  public final CurveFunction easingCurve;

  public CurveInterpolator(CurveFunction curveFunction) {
    easingCurve = curveFunction;
  }

  @Override
  public final float getInterpolation(float normalizedTime) {
    // The curve's result is narrowed to float, which can lose precision.
    return (float) easingCurve.apply(normalizedTime);
  }
}
