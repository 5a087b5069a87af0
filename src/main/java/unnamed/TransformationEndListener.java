/*
 * Animator listener that, when the animation ends, sets field b of the
 * ExpandableTransformationBehavior it was built with back to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class TransformationEndListener extends AnimatorListenerAdapter {
   public final ExpandableTransformationBehavior behavior;

   public TransformationEndListener(ExpandableTransformationBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.behavior.b = null;
   }
}
