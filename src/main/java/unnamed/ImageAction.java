/*
 * Describes one pending image load into an ImageView: its request, cache key, error resource and
 * retry flag, plus cancelled and started flags. Subclasses supply complete and error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageAction<T> {
    public final ViewWeakReference targetRef;
    public final Request request;
    public boolean cancelled;
    public final String key;
    public final TaskScheduling dispatcher;
    public final int errorResId;
    public final boolean retryOnError;
    public boolean started;
    public final ImageAction self;

    public ImageAction(TaskScheduling dispatcher, ImageView imageView, Request request, int errorResId, String str, boolean z) {
        this.dispatcher = dispatcher;
        this.request = request;
        // The view is held weakly and registered with the dispatcher's reference queue. Once the
        // view is collected, the enqueued reference carries this action back through its action
        // field.
        this.targetRef = new ViewWeakReference(this, imageView, dispatcher.referenceQueue);
        this.retryOnError = z;
        this.errorResId = errorResId;
        this.key = str;
        this.self = this;
    }


    public abstract void complete(Bitmap bitmap, int loadedFrom);


    public abstract void error();

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Returns null once the view has been garbage-collected, so callers must check the result
     * before use.
     */
    public final T getTarget() {
        ViewWeakReference ref = this.targetRef;
        if (ref == null) {
            return null;
        } else {
            return (T)ref.get();
        }
    }

    public static final class ViewWeakReference<T> extends WeakReference<T> {
        public final ImageAction action;

        public ViewWeakReference(ImageAction imageAction, ImageView imageView, ReferenceQueue referenceQueue) {
            super((T) imageView, referenceQueue);
            this.action = imageAction;
        }
    }
}
