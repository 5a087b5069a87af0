/*
 * Carries one Bundle from a binder callback to a waiting thread. onResult stores the Bundle and
 * calls notify under the bundleRef monitor, and awaitBundle waits on that monitor for up to a
 * timeout. extractValue reads the "r" entry from the Bundle and checks its type.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BundleCallbackStub {
   public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
   public boolean received;

   public BundleReceiver() {
      super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
   }

   /**
    * Returns null for a null bundle or a missing "r" entry. A value of the wrong type is logged
    * with both class names, and the ClassCastException is rethrown.
    */
   public static <T> T extractValue(Bundle bundle, Class<T> type) {
      if (bundle == null) {
         return null;
      }

      Object object = bundle.get("r");
      if (object == null) {
         return null;
      }

      try {
         return type.cast(object);
      } catch (ClassCastException e) {
         Log.w("AM", XmssMtUtil.concat4("Unexpected object type. Expected, Received: ", type.getCanonicalName(), ", ", object.getClass().getCanonicalName()), e);
         throw e;
      }
   }

   @Override
   public final void onResult(Bundle bundle) {
      synchronized (bundleRef) {
         try {
            bundleRef.set(bundle);
            received = true;
         } finally {
            bundleRef.notify();
         }
      }
   }

   public final Bundle awaitBundle(long timeoutMs) {
      synchronized (bundleRef) {
         // The received flag covers a result that arrived before this call. Without it, the caller
         // would wait out the full timeout. The result is null if nothing arrived or the thread
         // was interrupted.
         if (!received) {
            try {
               bundleRef.wait(timeoutMs);
            } catch (InterruptedException e) {
               return null;
            }
         }
         return bundleRef.get();
      }
   }
}
