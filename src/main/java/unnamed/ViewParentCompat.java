/*
 * Static helpers that forward each nested-scrolling event straight to the matching callback on the
 * given ViewParent, returning its answer where the callback has one. A null parent throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class ViewParentCompat {

  public static boolean startNestedScroll(ViewParent viewParent, View view, View view2, int i) {
    return viewParent.onStartNestedScroll(view, view2, i);
  }

  public static void nestedScrollAccepted(ViewParent viewParent, View view, View view2, int i) {
    viewParent.onNestedScrollAccepted(view, view2, i);
  }

  public static void stopNestedScroll(ViewParent viewParent, View view) {
    viewParent.onStopNestedScroll(view);
  }

  public static void nestedScroll(ViewParent viewParent, View view,
          int dxConsumed, int dyConsumed,
          int dxUnconsumed, int dyUnconsumed) {

    viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

  }

  public static void nestedPreScroll(ViewParent viewParent, View view, int i, int i2,
          int[] iArr) {
    // iArr is the consumed array, into which the parent writes how much of i and i2 it used.
    viewParent.onNestedPreScroll(view, i, i2, iArr);
  }

  public static boolean nestedPreFling(ViewParent viewParent, View view, float f, float f2) {
    return viewParent.onNestedPreFling(view, f, f2);
  }

  public static boolean nestedFling(ViewParent viewParent, View view, float f, float f2,
          boolean z) {
    // z tells the parent whether the child consumed the fling.
    return viewParent.onNestedFling(view, f, f2, z);
  }
}
