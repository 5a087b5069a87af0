/*
 * Animates a view's height up from zero toward a target, ending on wrap-content.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int targetHeight;

    public final View view;

    public HeightAnimation(int targetHeight, View view) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // At time 0.4 with a target of 200 the height is 80; exactly 1 switches to WRAP_CONTENT so
        // the view settles at its natural size.
        layoutParams.height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
