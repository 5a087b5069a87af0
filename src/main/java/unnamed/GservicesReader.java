/*
 * Reads string values by key through a GservicesLookup and returns null when there is no context,
 * when the device is still locked and a check is required, or when the lookup throws. After a
 * first SecurityException, the lookup is tried once more with the binder calling identity cleared,
 * and that identity is restored in finally. The Context constructor registers a content observer
 * on BooleanPatterns.CONTENT_URI. clearInstance unregisters the shared instance's observer and
 * then drops that instance.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import javax.annotation.Nullable;

public final class GservicesReader implements GservicesFlagSource {
    /**
     * Shared instance; it is reset only through clearInstance, which is synchronized on the class.
     */
    public static GservicesReader instance;
    @Nullable
    public final Context context;
    @Nullable
    public final SettingsObserver observer;

    @Override
    @Nullable
    public final Object getValue(String key) {
        Context context = this.context;
        // Without a context no lookup is tried; the lock check is skipped entirely when
        // UnlockState says no check is required.
        if (context != null && (!UnlockState.requiresCheck() || UnlockState.isUnlocked(context))) {
            try {
                GservicesLookup lookup = new GservicesLookup();
                lookup.reader = this;
                lookup.key = key;
                Object value;
                try {
                    value = lookup.load();
                } catch (SecurityException e) {
                    // Retry with the app's own identity instead of the caller's
                    long callingIdentity = Binder.clearCallingIdentity();
                    try {
                        value = lookup.load();
                    } finally {
                        Binder.restoreCallingIdentity(callingIdentity);
                    }
                }
                // The loaded value must be a String or null for this cast to succeed.
                return (String) value;
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                Log.e("GservicesLoader", "Unable to read GServices for: " + key, e);
            }
        }
        return null;
    }

    public static synchronized void clearInstance() {
        GservicesReader current = GservicesReader.instance;
        if (current != null) {
            Context context = current.context;
            if (context != null && current.observer != null) {
                // At this point the static field still refers to current, so the observer
                // unregistered is the one current registered.
                context.getContentResolver().unregisterContentObserver(GservicesReader.instance.observer);
            }
        }
        GservicesReader.instance = null;
    }

    public GservicesReader() {
        this.context = null;
        this.observer = null;
    }

    public GservicesReader(Context context) {
        this.context = context;
        this.observer = new SettingsObserver(null);
        // Passing true also delivers changes to URIs below CONTENT_URI to the observer.
        context.getContentResolver().registerContentObserver(BooleanPatterns.CONTENT_URI, true, this.observer);
    }
}
