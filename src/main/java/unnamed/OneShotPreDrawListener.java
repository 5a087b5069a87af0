/*
 * Runs an action once, just before a view's next draw. runOnNextPreDraw registers one listener
 * both for pre-draw and for attach-state changes. The first pre-draw or a detach from the window
 * unregisters it from both, and only the pre-draw path runs the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable action;
    public final View view;
    public ViewTreeObserver viewTreeObserver;

    public OneShotPreDrawListener(View v, Runnable action2) {
        view = v;
        viewTreeObserver = v.getViewTreeObserver();
        action = action2;
    }

    public static void runOnNextPreDraw(View view2, Runnable action2) {
        if (view2 != null) {
            OneShotPreDrawListener listener = new OneShotPreDrawListener(view2, action2);
            view2.getViewTreeObserver().addOnPreDrawListener(listener);
            view2.addOnAttachStateChangeListener(listener);
            return;
        }
        // A null view is only reported, and no listener is registered.
        NullChecks.reportNull("view == null");
    }

    @Override
    public final boolean onPreDraw() {
        // The observer stored at construction or on attach can stop being alive, so removal then
        // falls back to the view's current observer.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
        action.run();
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        viewTreeObserver = v.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
