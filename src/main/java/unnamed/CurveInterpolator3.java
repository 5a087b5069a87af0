/*
 * Adapts a CurveFunction to Android's Interpolator by evaluating it at the animation fraction.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class CurveInterpolator3 implements Interpolator
{
    public final CurveFunction curve;
    
    public CurveInterpolator3(final CurveFunction curve) {
        this.curve = curve;
    }
    
    @Override
    public final float getInterpolation(final float n) {
        // The result is only cast to float and is not clamped.
        return (float)this.curve.evaluate(n);
    }
}
