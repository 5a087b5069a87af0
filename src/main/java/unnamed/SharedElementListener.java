/*
 * When the transition ends, onTransitionEnd unregisters itself and starts a 400 ms circular reveal
 * of the image view; the other four callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.transition.Transition;
import android.view.View;
import android.view.ViewAnimationUtils;

import cz.pelvedex.praguepublictransport.activities.ProfilePhotoDetailActivity;

/**
 * The photo detail's shared-element entry: once the avatar has moved into place, the background
 * image is revealed in a circle growing from the avatar's centre (the reverse of
 * hideWithCircularReveal).
 */
public final class SharedElementListener implements Transition.TransitionListener {
    public final ProfilePhotoDetailActivity activity;

    public SharedElementListener(ProfilePhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removed first, so a reused or restarted transition does not run the reveal again.
        transition.removeListener(this);
        ToolbarAvatarBinding binding = activity.photoBinding;
        // A null binding or an image view that is not attached skips the reveal;
        // createCircularReveal throws IllegalStateException on a detached view.
        if (binding == null || !binding.imageView.isAttachedToWindow()) {
            return;
        }
        // The avatar's centre: x 40 and width 80 give centreX 80.
        int centerX = (int) (binding.avatarView.getX() + binding.avatarView.getWidth() / 2f);
        int centerY = (int) (binding.avatarView.getY() + binding.avatarView.getHeight() / 2f);
        Animator reveal = ViewAnimationUtils.createCircularReveal(binding.imageView, centerX, centerY, 0, binding.imageView.getWidth());
        // Made visible just before the start, so the image appears only inside the growing circle.
        binding.imageView.setVisibility(View.VISIBLE);
        reveal.setDuration(400);
        reveal.start();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
