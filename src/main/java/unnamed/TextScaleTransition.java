/*
 * Animates a TextView's scale across a scene change. The two capture methods record the view's X
 * scale under one key. createAnimator builds a float animator from the start scale to the end
 * scale, and TextScaleAnimatorListener applies it to both axes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    @Override
    public final void d(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // Only the X scale is stored; the animator later writes that value to both axes.
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override
    public final void g(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues startValues, TransitionValues endValues) {
        // No animation is made unless both captures exist and both views are TextViews.
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView)) {
            return null;
        }
        View view = endValues.view;
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) view;
        HashMap startMap = startValues.values;
        HashMap endMap = endValues.values;
        // A missing key defaults to 1.0, meaning unscaled.
        float startScale = startMap.get("android:textscale:scale") != null ? (Float) startMap.get("android:textscale:scale") : 1.0f;
        float endScale = endMap.get("android:textscale:scale") != null ? (Float) endMap.get("android:textscale:scale") : 1.0f;
        // Equal scales need no animator. For example, a start of 1.0 and an end of 1.5 animate 1.0
        // to 1.5, while 1.0 and 1.0 return null.
        if (startScale == endScale) {
            return null;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(startScale, endScale);
        ofFloat.addUpdateListener(new TextScaleAnimatorListener(textView));
        return ofFloat;
    }
}
