/*
 * Nested-scroll callback that also reports consumed distances through an output array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends NestedScrollCallback {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
