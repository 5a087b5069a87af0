/*
 * Copies each animated float from the ValueAnimator into the alpha of the owner's fadeView, so the
 * view fades while the animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideController owner;

    public AlphaAnimationListener(SlideController slideController) {
        this.owner = slideController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
