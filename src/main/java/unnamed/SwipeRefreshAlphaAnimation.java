/*
 * Fades the swipe refresh layout's E member linearly between two alpha values as the animation
 * runs.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAlphaAnimation extends Animation {

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final int fromAlpha;
    public final int toAlpha;

    public SwipeRefreshAlphaAnimation(SwipeRefreshLayout swipeRefreshLayout, int fromAlpha, int toAlpha) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For fromAlpha 76 and toAlpha 255 at time 0.5, this gives 0.5 * 179 + 76 = 165.5, which
        // truncates to 165.
        int alpha = (int) ((interpolatedTime * (toAlpha - fromAlpha)) + fromAlpha);
        swipeRefreshLayout.E.setAlpha(alpha);
    }
}
