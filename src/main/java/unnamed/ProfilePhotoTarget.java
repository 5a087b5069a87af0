/*
 * Image action that shows a loaded bitmap in an ImageView as a crossfade from the current
 * drawable, or an error resource when loading fails. When a listener is set, it is treated as the
 * profile photo callback. On completion the avatar's drawable is copied into the detail image and
 * progress is hidden; on error only the progress is hidden. Cancelling sets the cancelled flag and
 * drops the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.activities.ProfilePhotoDetailActivity;

public final class ProfilePhotoTarget extends ImageAction<ImageView> {

    public ImageCallback listener;



    @Override
    public final void cancel() {
        // After the listener is cleared, a later complete or error can still update the view but
        // no longer reaches the activity.
        cancelled = true;

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public final void complete(Bitmap result, int from) {
        // A null bitmap is rejected outright, with the action's own description included in the
        // message.
        if (result == null) {
            throw new AssertionError(
                    String.format("Attempted to complete action with no result!\n%s", this));
        }

        // If the reference no longer holds a view, neither the view nor the listener is touched.
        ImageView target = (ImageView) targetRef.get();
        if (target != null) {
            Context context = dispatcher.context;
            Drawable placeholder = target.getDrawable();
            // A running animated placeholder is stopped before it is replaced.
            if (placeholder instanceof Animatable) {
                ((Animatable) placeholder).stop();
            }
            CrossfadeDrawable crossfadeDrawable =
                    new CrossfadeDrawable(context, result, placeholder, from, retryOnError);
            target.setImageDrawable(crossfadeDrawable);
            ImageCallback l = this.listener;
            if (l != null) {
                // The listener must be a PhotoLoadCallback, or this cast throws.
                final ProfilePhotoDetailActivity pda = ((ProfilePhotoDetailActivity.PhotoLoadCallback) l).activity;
                // copy image
                pda.photoBinding.imageView.setImageDrawable(pda.photoBinding.avatarView.getDrawable());
                pda.hideProgress();
            }
        }
    }

    @Override
    public final void error() {
        ImageView target = (ImageView) targetRef.get();
        if (target != null) {
            Drawable placeholder = target.getDrawable();
            if (placeholder instanceof Animatable) {
                ((Animatable) placeholder).stop();
            }
            int errorResId = this.errorResId;
            // An error resource of 0 means none is set, so the current drawable is left in place.
            if (errorResId != 0) {
                target.setImageResource(errorResId);
            }
            final ImageCallback l = this.listener;
            if (l != null) {
                ((ProfilePhotoDetailActivity.PhotoLoadCallback) l).activity.hideProgress();
            }
        }
    }

    public ProfilePhotoTarget(TaskScheduling dispatcher, ImageView target, Request data,
                                        int errorResId, String key, boolean flag) {
        super(dispatcher, target, data, errorResId, key, flag);
    }
}
