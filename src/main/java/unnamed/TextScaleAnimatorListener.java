/*
 * Applies each animated float to both the X and Y scale of one TextView, so the text grows or
 * shrinks uniformly.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public TextScaleAnimatorListener(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The unboxing cast needs the animator to produce Float values, as ValueAnimator.ofFloat
        // does.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        this.view.setScaleX(floatValue);
        this.view.setScaleY(floatValue);
    }
}
