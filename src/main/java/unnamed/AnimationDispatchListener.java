/*
 * Relays an animator's start and end events to each callback registered on a host. Each callback
 * receives the host rather than the animator, so it sees the object that owns the animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AnimationDispatchListener extends AnimatorListenerAdapter {
    public final AnimationListenerHost host;

    public AnimationDispatchListener(AnimationListenerHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Iterating over a snapshot lets a callback add or remove callbacks during dispatch
        // without a ConcurrentModificationException on the host's list.
        List<AnimationCallback> callbackCopy = new ArrayList<>(host.callbacks);

        for (AnimationCallback callback : callbackCopy)
            callback.onAnimationEnd(host);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        List<AnimationCallback> callbackCopy = new ArrayList<>(host.callbacks);

        for (AnimationCallback callback : callbackCopy)
            callback.onAnimationStart(host);
    }
}
