/*
 * Makes a floating action button respond to nested vertical scrolling in a CoordinatorLayout: it
 * hides while content scrolls down and reappears when content scrolls up.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                             View directTargetChild, View target, int axes,
                                             int type) {
        // Accepts only purely vertical nested scrolls. An axes value that also includes horizontal
        // is refused.
        return (axes == View.SCROLL_AXIS_VERTICAL);
    }

    // Hides the button while scrolling down and shows it again while scrolling up
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                     int dxConsumed, int dy, int dxUnconsumed, int dyUnconsumed,
                                     int type, int[] consumed) {
        // The child view must be a FloatingActionButton, or this cast fails.
        FloatingActionButton fab = (FloatingActionButton) child;
        // The dy here is the consumed vertical distance. So at the end of a list, where a downward
        // scroll consumes nothing, the button does not hide.
        if (dy > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.hide();
        } else if (dy < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }
    }
}
