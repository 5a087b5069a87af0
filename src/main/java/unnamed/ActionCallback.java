package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.models.Account;

/**
 * kind 0: the main screen's answer to the notification permission, asked only while the account
 * has alerts on; when it is refused, the account's alerts are turned off, since none could show.
 * kind 1: Google Pay's isReadyToPay answer for the parking purchase (a failure is logged, as for the
 * other buy screens). kind 2: the parking session's invoice dialog; the e-mail entered gets that session's documents.
 */
public final class ActionCallback implements ActivityResultCallback<Boolean>, TextInputDialog.InputListener, OnCompleteListener<Boolean> {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (kind == 0 && !Boolean.TRUE.equals(granted)) {
            Account account = AppPreferences.instance.getAccount();
            if (account != null && account.getSettings() != null) {
                account.getSettings().disableAllNotifications();
                AppPreferences.instance.saveAccount(account);
            }
        }
    }

    @Override
    public void onTextEntered(String email) {
        ParkingSessionDetailActivity activity = (ParkingSessionDetailActivity) target;
        SendDocumentsCallback.send(activity, email, new ArrayList<>(Collections.singletonList(activity.session.getRequestId())));
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            AppLogger.instance.log("Google pay isReadyToPay failed.");
        }
    }
}
