/*
 * Animation that passes each frame's interpolated time to the layout's setAnimationProgress. It
 * leaves the Transformation untouched, so the animated view itself is not moved, scaled or faded
 * by it.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout refreshLayout) {
        super();
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.refreshLayout.setAnimationProgress(interpolatedTime);
    }
}
