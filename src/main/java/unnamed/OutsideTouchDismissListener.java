/*
 * Passes touches that land outside a dialog's content area to the dialog as outside touches. The
 * content rectangle is the content view's bounds shifted by the left and top of the given inset
 * Rect. Touches inside it are left for normal handling.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismissListener implements View.OnTouchListener {
    public final Dialog $dialog;
    public final int $insetLeft;
    public final int $insetTop;
    public final int $touchSlop;

    public OutsideTouchDismissListener(Dialog dialog, Rect rect) {
        this.$dialog = dialog;
        this.$insetLeft = rect.left;
        this.$insetTop = rect.top;
        // The window touch slop is used below API 28 to place the synthetic event just beyond the
        // window edge.
        this.$touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onTouchEvent;
        View content = view.findViewById(android.R.id.content);
        float left = content.getLeft() + this.$insetLeft;
        float width = content.getWidth() + left;
        float top = content.getTop() + this.$insetTop;
        // Example: content at (0,0), size 300x200, with insets left 40 and top 60, gives x 40..340
        // and y 60..260. A touch inside returns false so the view handles it normally.
        if (new RectF(left, top, width, content.getHeight() + top).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        // Action 1 is ACTION_UP and 4 is ACTION_OUTSIDE, so a finger lifted outside the content
        // becomes an outside event.
        if (motionEvent.getAction() == 1) {
            outsideEvent.setAction(4);
        }
        // Below API 28 the copy becomes ACTION_DOWN at (-slop-1, -slop-1); with a slop of 16 that
        // is (-17,-17), past the slop margin around the window.
        if (Build.VERSION.SDK_INT < 28) {
            outsideEvent.setAction(0);
            int touchSlop = this.$touchSlop;
            outsideEvent.setLocation((float) (-touchSlop - 1), (float) (-touchSlop - 1));
        }
        view.performClick();
        Dialog dialog = this.$dialog;
        onTouchEvent = dialog.onTouchEvent(outsideEvent);
        return onTouchEvent;
    }
}
