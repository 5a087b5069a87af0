/*
 * On each animation frame, applies the animator's current Float value as both the X and Y scale of
 * owner's targetView, so it scales uniformly; a non-Float value fails the cast.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideController owner;

    public ScaleUpdateListener(SlideController slideController) {
        owner = slideController;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (Float) valueAnimator.getAnimatedValue();
        View view = owner.targetView;
        view.setScaleX(f);
        view.setScaleY(f);
    }
}
