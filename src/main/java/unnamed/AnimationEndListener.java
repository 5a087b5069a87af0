/*
 * Passes an Animator's end event on to an ExpandableHost. The host first finishes its own
 * animation, and then the host's state is given to its animation callback, if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final ExpandableHost host;

    public AnimationEndListener(ExpandableHost expandableHost) {
        this.host = expandableHost;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ExpandableHost expandableHost = this.host;
        // This runs before the callback, so the callback reads the host's state only after the
        // host has handled the end itself.
        expandableHost.finishAnimation();
        AnimationCallback animationCallback = expandableHost.animationCallback;
        if (animationCallback != null) {
            animationCallback.onAnimationEnd(expandableHost.state);
        }
    }
}
