/*
 * Animation that, for each interpolated time f2, sets the layout's animation progress to z times
 * (1 - f2) and passes f2 on to e. For example, z = 1.0 and f2 = 0.25 give 0.75.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(final SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(final float f2, final Transformation transformation) {
        refreshLayout.setAnimationProgress(refreshLayout.z - refreshLayout.z * f2);
        refreshLayout.e(f2);
    }
}
