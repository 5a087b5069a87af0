/*
 * Routes an incoming Firebase messaging intent either to a bound service or to local processing.
 * handleIntent first turns a base64 gcm.rawData64 extra into a byte array under rawData, then
 * sends the intent through a process-wide MessagingClient when the app targets API 26 or higher on
 * Oreo or later and the intent is not a foreground broadcast. Otherwise it runs an IntentTask
 * through TaskUtils.call with this binder's ApiCallbackStub and chains IntentResultCallback. The
 * shared client is created lazily under a static lock and reused by every caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

public final class ForegroundMessageBinder {
    public static final Object lock;
    public static MessagingClient sharedClient;
    public final Context context;
    public final ApiCallbackStub source;

    static {
        final Object lock2 = new Object();
        lock = lock2;
    }

    public ForegroundMessageBinder(final Context context) {
        this.context = context;
        this.source = new ApiCallbackStub();
    }

    public static Task<Integer> bindToService(Context context, final Intent intent, final boolean b) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        MessagingClient sharedClient;
        // The lock ensures this class creates only one MessagingClient, even when several threads
        // bind at once.
        synchronized(lock) {
            sharedClient = ForegroundMessageBinder.sharedClient;
            if (sharedClient == null) {
                sharedClient = new MessagingClient(context);
                ForegroundMessageBinder.sharedClient = sharedClient;
            }
        }
        // With b true the caller does not wait: the intent is sent, under a wake lock when
        // ServiceStarter allows one, and -1 is returned at once.
        if (b) {
            if (ServiceStarter.getInstance().canUseWakeLock(context)) {
                WakeLockHelper.sendWithWakeLock(context, sharedClient, intent);
            }
            else {
                sharedClient.sendIntent(intent);
            }
            return TaskUtils.forResult(-1);
        }
        // With b false the returned task completes from the client's reply, mapped through
        // AnimatorInsetsListener.
        return sharedClient.sendIntent(intent).continueWith(new ApiCallbackStub(), new AnimatorInsetsListener());
    }

    public final Task<Integer> handleIntent(final Intent intent) {
        final String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes replace the text extra so only rawData
            // reaches later handling.
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        final boolean atLeastOreo = AndroidVersions.isAtLeastOreo();
        int n = 0;
        final Context context = this.context;
        int n2;
        // n2 is 1 only on an Oreo or later device when the app's targetSdkVersion is 26 or higher.
        if (atLeastOreo && context.getApplicationInfo().targetSdkVersion >= 26) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        // 0x10000000 is Intent.FLAG_RECEIVER_FOREGROUND
        if ((intent.getFlags() & 0x10000000) != 0x0) {
            n = 1;
        }
        // Example: on Oreo, targeting 26, with no foreground flag the intent goes to the service
        // with b false; a foreground intent is processed locally and 1 is passed on to
        // IntentResultCallback.
        if (n2 != 0 && n == 0) {
            return bindToService(context, intent, n != 0);
        }
        final IntentTask intentTask = new IntentTask(context, intent);
        final ApiCallbackStub source = this.source;
        return TaskUtils.call(source, intentTask).continueWithTask(source, new IntentResultCallback(context, intent, n != 0));
    }
}
