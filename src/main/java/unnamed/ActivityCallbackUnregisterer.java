/*
 * Stores one application and one activity lifecycle callback so that any code holding this
 * Runnable can later remove that callback; each run repeats the same unregister call.
 */
package unnamed;

import android.app.Application;

/**
 * Unregisters an [ActivityLifecycleCallbacks] object
 * from given [application] when run.
 */
public final class ActivityCallbackUnregisterer implements Runnable {
   public final Application application;
   public final LifecycleHelper.ActivityCallbacks callback;

   public ActivityCallbackUnregisterer(Application application, LifecycleHelper.ActivityCallbacks callback) {
      this.application = application;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.application.unregisterActivityLifecycleCallbacks(this.callback);
   }
}
