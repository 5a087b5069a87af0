/*
 * Animator listener that sets field j of the given HideBottomViewOnScrollBehavior back to null
 * once the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideOnScrollAnimatorListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public HideOnScrollAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.behavior.j = null;
    }
}
