package unnamed;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.models.Account;

/**
 * kind 0: the main screen's answer to the notification permission, asked only while the account
 * has alerts on; when it is refused, the account's alerts are turned off, since none could show.
 */
public final class ActionCallback implements ActivityResultCallback<Boolean> {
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
}
