/*
 * When the observed activity reaches ON_DESTROY, this sets b_3.b to null, calls a() on its view
 * model store, and removes its f listener from the host window's decor view.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityDestroyObserver implements LifecycleEventObserver {

    public final ComponentActivity activity;

    public ActivityDestroyObserver(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ComponentActivity componentActivity = this.activity;
        int value = ComponentActivity.v;
        if (event == Lifecycle.Event.ON_DESTROY) {
            componentActivity.b_3.b = null;
            // This is skipped while the activity is being recreated for a configuration change, so
            // a() runs only on a final destroy.
            if (!componentActivity.isChangingConfigurations()) {
                componentActivity.getViewModelStore().a();
            }
            ComponentActivity.c drawListener = componentActivity.f;
            Activity host = drawListener.this$0;
            host.getWindow().getDecorView().removeCallbacks(drawListener);
            host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawListener);
        }
    }
}
