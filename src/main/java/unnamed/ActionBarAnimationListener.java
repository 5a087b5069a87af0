/*
 * Redraws a view's parent on every frame of a value animation, so the animated change shows while
 * it runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.d$c;

public final class ActionBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedOwner owner;

    public ActionBarAnimationListener(AnimatedOwner owner, View view) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((d$c) owner).this$0.d_3.getParent()).invalidate();
    }
}
