/*
 * Copies each animated fraction onto the owner's drawable alpha and into the owner's alpha field.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlphaOwner owner;

    public AlphaUpdateListener(AlphaOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        // A fraction of 0.5 gives 127, as the cast truncates 127.5.
        owner.drawable.setAlpha((int) (255.0F * alpha));
        owner.alpha = alpha;
    };
}
