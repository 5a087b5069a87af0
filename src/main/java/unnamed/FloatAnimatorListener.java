/*
 * Animator update listener that forwards each animated float, together with a fixed value given at
 * construction, to a target view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FloatAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedView target;
    public final float value;

    public FloatAnimatorListener(AnimatedView target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other boxed type makes this cast throw
        // ClassCastException.
        float animatedValue = ((float)(((Float)valueAnimator.getAnimatedValue())));
        int[] attrs = AnimatedView.ATTRS;
        this.target.applyAnimatedValue(animatedValue, this.value);
    }
}
