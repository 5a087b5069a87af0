/*
 * Animation listener that passes each animated value to the collapsing toolbar as its scrim alpha.
 * The animator must produce Integer values, or the cast in the update method throws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarScrimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollapsingToolbarLayout toolbar;

    public ToolbarScrimListener(CollapsingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        CollapsingToolbarLayout toolbar = this.toolbar;
        toolbar.setScrimAlpha(i);
    }
}
