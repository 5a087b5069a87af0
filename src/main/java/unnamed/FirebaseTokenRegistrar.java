/*
 * Handles the completion of a token task. A failure is logged. A successful result is stored
 * through CustomFirebaseMessagingService.TokenSaver unless a token is already saved and flagged as
 * backed on the server.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.pelvedex.praguepublictransport.firebase.CustomFirebaseMessagingService;

public final class FirebaseTokenRegistrar implements OnCompleteListener {

    @Override
    public void onComplete(Task task) {

        if (task.isSuccessful() == false) {
            AppLogger.logException(task.getException());
            return;
        }

        AppPreferences instance = AppPreferences.instance;
        Boolean hasToken = instance.getBoolean2("firebase_token_backed_on_server", false);
        Object[] tokenFirebase = new Object[]{((PreferencesProvider) instance.getPreferences()).getString("firebase_token", null), hasToken};
        String curToken = (String) tokenFirebase[0];
        boolean needRefresh = (Boolean) tokenFirebase[1];
        Object[] params = new Object[]{curToken != null};
        AppLogger.Logger2.debug("Firebase token present: %s", params);

        // If the saved token is already flagged as backed, the new result goes unused. If the
        // token is missing or the flag is unset, the result is stored.
        boolean logMessage = curToken != null && needRefresh;
        if (!logMessage) {

            String newToken = (String) task.getResult();
            CustomFirebaseMessagingService.TokenSaver.storeToken(newToken);
            return;
        }

    }
}
