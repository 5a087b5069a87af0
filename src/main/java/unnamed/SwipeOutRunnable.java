/*
 * Swipe-dismiss handler that acts when swipeDismissBehavior.x(view) returns true. It slides the
 * view by its full width, makes it transparent, notifies the dismiss listener if one is set, and
 * returns true; otherwise it returns false. The slide direction depends on the layout direction
 * and the behavior's d value.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeOutRunnable implements StateListener {
    public final SwipeDismissBehavior swipeDismissBehavior;

    public SwipeOutRunnable(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeDismissBehavior = swipeDismissBehavior;
    }

    @Override
    public final boolean performSwipe(View view) {
        boolean canSwipe = this.swipeDismissBehavior.x(view);
        boolean negative = false;
        if (canSwipe) {
            boolean rtl;
            decided: {
                // Layout direction 1 is right-to-left.
                if (view.getLayoutDirection() == 1) {
                    rtl = true;
                } else {
                    rtl = false;
                }

                towardsStart:
                {
                    // The offset is negative when d is 0 on a right-to-left view or d is 1 on a
                    // left-to-right view; every other combination slides right. For example, d of
                    // 1 on a left-to-right view gives -width.
                    int direction = this.swipeDismissBehavior.d;
                    if (direction != 0 || !rtl) {
                        if (direction == 1 && !rtl) {
                            break towardsStart;
                        }
                        break decided;
                    }
                }

                negative = true;
            }

            int offset;
            if (negative) {
                offset = -view.getWidth();
            } else {
                offset = view.getWidth();
            }

            ViewCompat.offsetLeftAndRight(view, offset);
            // The view is made fully transparent after the move and before the listener is called.
            view.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener listener = this.swipeDismissBehavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        } else {
            return false;
        }
    }
}
