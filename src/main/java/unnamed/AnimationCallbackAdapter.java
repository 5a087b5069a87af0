/*
 * Adapts the platform Animatable2 animation callback to an unnamed.AnimationCallback by forwarding
 * each start and end event, with the drawable that fired it, to the wrapped listener.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final unnamed.AnimationCallback callback;

    public AnimationCallbackAdapter(unnamed.AnimationCallback listener) {
        this.callback = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable target) {
        this.callback.onAnimationEnd(target);
    }

    @Override
    public final void onAnimationStart(Drawable target) {
        this.callback.onAnimationStart(target);
    }
}
