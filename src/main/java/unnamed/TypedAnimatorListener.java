/*
 * Animator listener whose kind picks both the target type and the callbacks it forwards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public TypedAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Kind 0 clears the slide host's animating flag; every other kind calls the
        // AnimationHandler's onEnd.
        switch (this.kind) {
            case 0:
                ((SlideController)target).host.setAnimating(false);
                break;
            default:
                ((AnimationHandler) target).onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kind 1 forwards cancel and start; other kinds fall back to the adapter's empty
        // defaults, so kind 0 reacts only to the end.
        switch (this.kind) {
            case 1:
                ((AnimationHandler) target).onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationHandler) target).onAnimationStart(animator);
                break;
            default:
                super.onAnimationStart(animator);
        }
    }
}
