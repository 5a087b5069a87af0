/*
 * Reports whether the app runs as an instant app and caches the answer with the application
 * context it was computed for. The method is synchronized, so the two static fields are always
 * read and written together.
 */
package unnamed;

import android.content.Context;

public final class InstantAppCheck {
   public static Context appContext;
   public static Boolean cachedInstantApp;

   public static synchronized boolean isInstantApp2(Context context) {
      Context applicationContext = context.getApplicationContext();
      Context cachedContext = appContext;
      boolean result;
      if (cachedContext != null) {
         Boolean cached = cachedInstantApp;
         // The cache is used only when an answer exists and the same application context object is
         // passed; any other context triggers a fresh check.
         if (cached != null && cachedContext == applicationContext) {
            result = cached;
            return result;
         }
      }

      cachedInstantApp = null;
      Boolean instantApp;
      // Oreo and later ask the package manager. Earlier versions probe the class loader for the
      // instant-apps runtime class, and finding it means true.
      if (AndroidVersions.isAtLeastOreo()) {
         instantApp = applicationContext.getPackageManager().isInstantApp();
         cachedInstantApp = instantApp;
      } else {
         try {
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            instantApp = true;
            cachedInstantApp = true;
         } catch (ClassNotFoundException e) {
            instantApp = false;
            cachedInstantApp = false;
         }
      }

      appContext = applicationContext;
      result = instantApp;
      return result;
   }
}
