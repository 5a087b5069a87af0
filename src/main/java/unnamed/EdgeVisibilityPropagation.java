/*
 * Computes a signed start delay for one view in a transition. The view's propagated center is
 * measured against the scene root's on-screen bounds along the configured gravity edge. That
 * distance is divided by the root's width or height, and the fraction scales a third of the
 * transition duration, positive for a view becoming visible and negative otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class EdgeVisibilityPropagation extends GmsClientBase {
  public int gravity;

  public EdgeVisibilityPropagation() {
    super(0);
  }

  @Override
  public final long createAnimator(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
    boolean makingVisible;
    int direction;
    // With neither start nor end values there is no view to place, so the delay is 0.
    if (startValues == null && endValues == null) {
      return 0;
    }
    Transition.c g = transition.z;
    Rect r = g == null ? null : g.a();
    // Visibility 0 is View.VISIBLE: a view already visible at the start, or one with no end
    // values, is treated as disappearing and measured from its start state.
    if (endValues == null || (startValues != null && startValues.values.get("android:visibilityPropagation:visibility") != null && ((Integer) startValues.values.get("android:visibilityPropagation:visibility")).intValue() == 0)) {
      makingVisible = false;
    } else {
      makingVisible = true;
    }
    int left = GmsClientBase.getPropagatedCenter(makingVisible ? endValues : startValues, 0);
    int top = GmsClientBase.getPropagatedCenter(makingVisible ? endValues : startValues, 1);
    int[] iArr = new int[2];
    sceneRoot.getLocationOnScreen(iArr);
    // Root edges in screen coordinates, with the root's translation added to its reported screen
    // location.
    int left2 = Math.round(sceneRoot.getTranslationX()) + iArr[0];
    int top2 = Math.round(sceneRoot.getTranslationY()) + iArr[1];
    int right = left2 + sceneRoot.getWidth();
    int bottom = top2 + sceneRoot.getHeight();
    int epicenterX;
    int epicenterY;
    if (r != null) {
      epicenterX = r.centerX();
      epicenterY = r.centerY();
    } else {
      epicenterX = (left2 + right) / 2;
      epicenterY = (top2 + bottom) / 2;
    }
    float distance = 0;
    int gravity = this.gravity;
    // START and END become LEFT or RIGHT according to layout direction, where 1 is right-to-left.
    if (gravity == Gravity.START) {
      gravity = sceneRoot.getLayoutDirection() == 1 ? Gravity.RIGHT : Gravity.LEFT;
    } else if (gravity == Gravity.END) {
      gravity = sceneRoot.getLayoutDirection() == 1 ? Gravity.LEFT : Gravity.RIGHT;
    }
    switch (gravity) {
      case Gravity.LEFT :
        // For LEFT, take a root spanning x 0..1000, a view center at (200, 500) and an epicenter
        // at y 400: distance = 1000 - 200 + 100 = 900.
        distance = (float) (right - left);
        distance += (float) Math.abs(epicenterY - top);
        break;
      case Gravity.TOP :
        distance = (float) (bottom - top);
        distance += (float) Math.abs(epicenterX - left);
        break;
      case Gravity.RIGHT :
        distance = (float) (left - left2);
        distance += (float) Math.abs(epicenterY - top);
        break;
      case Gravity.BOTTOM :
        distance = (float) (top - top2);
        distance += (float) Math.abs(epicenterX - left);
        break;
      default :
        break;
    }
    int gravity2 = this.gravity;
    // The divisor tests the unmapped field, so START and END still divide by width.
    if (gravity2 == Gravity.LEFT || gravity2 == Gravity.RIGHT || gravity2 == Gravity.START || gravity2 == Gravity.END) {
      left = sceneRoot.getWidth();
    } else {
      left = sceneRoot.getHeight();
    }
    float maximumDistance = distance / ((float) left);
    long duration = transition.c_3;
    if (duration < 0) {
      duration = 300;
    }
    if (makingVisible) {
      direction = 1;
    } else {
      direction = -1;
    }
    // Continuing the LEFT example with width 1000, duration 300 and a view becoming visible: 300 *
    // 1 / 3 * 0.9 = 90.
    return Math.round(duration * direction / 3.0f * maximumDistance);
  }
}
