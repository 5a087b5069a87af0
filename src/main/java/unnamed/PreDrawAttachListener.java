/*
 * Subscribes itself to a view's pre-draw callbacks while the view is attached and unsubscribes on
 * detach, so one instance acts as both the attach-state and the pre-draw listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawAttachListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {


    @Override
    public final boolean onPreDraw() {
        throw null;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnPreDrawListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.removeOnPreDrawListener(this);
    }
}
