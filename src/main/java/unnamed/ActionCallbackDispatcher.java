/*
 * Routes several unrelated callback interfaces through one class: each instance pairs a numeric id
 * with a target object, and each callback casts the target to the type it expects. Only
 * onActivityResult reads the id, choosing between a camera permission result for an account
 * activity and an activity result for an account fragment. The other callbacks assume a fixed
 * target type, so an instance must be created with a target matching the callback it is registered
 * for, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import cz.pelvedex.praguepublictransport.activities.AppIdentifierQrCodeActivity;
import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

import java.util.concurrent.CountDownLatch;

public final class ActionCallbackDispatcher implements NfcInfoDialog.Listener, ActivityResultCallback, HeaderedListAdapter.OnItemClickListener, Continuation2 {
    // Selects which kind of target handles a shared callback method.
    public final int callbackId;
    public final Object target;

    public ActionCallbackDispatcher(int i, Object obj) {
        this.callbackId = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Id 1 expects a Boolean permission grant as the payload, and every other id expects an
        // ActivityResult, so a mismatched payload or target throws ClassCastException.
        switch (this.callbackId) {
            case 1:
                AccountActivity accountActivity = (AccountActivity) this.target;
                Boolean granted = (Boolean) obj;
                int i = AccountActivity.DEFAULT_STATE;
                // Unboxing the grant means a null payload would throw NullPointerException here.
                if (granted) {
                    accountActivity.openCamera();
                } else {
                    accountActivity.showPermissionDialog(StringRes.account_camera_permissions_title, StringRes.account_camera_permissions_message, 728);
                }
                break;
            default:
                BaseAccountFragment baseAccountFragment = (BaseAccountFragment) this.target;
                // Any result code other than RESULT_OK leaves the fragment untouched; on success
                // the account and its settings are reloaded from preferences first, so the header
                // refresh and the change hook both see the new values.
                if (((ActivityResult) obj).getResultCode() == Activity.RESULT_OK) {
                    baseAccountFragment.account = AppPreferences.instance.getAccount();
                    baseAccountFragment.settings = baseAccountFragment.account.getSettings();
                    NavigationListener navigationListener = baseAccountFragment.navigationListener;
                    if (navigationListener != null) {
                        navigationListener.refreshHeader();
                    }
                    baseAccountFragment.onAccountChanged();
                    break;
                }
                break;
        }
    }

    @Override
    public final Object then(Task task) {
        // Crashlytics' wait for a task: its continuation releases the waiting thread.
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public final void onItemClick(int i, Object obj) {
        // The clicked item must be the exception model; its title and link are opened in a web
        // view started from the fragment's context.
        RssFragment rssFragment = (RssFragment) this.target;
        cz.pelvedex.praguepublictransport.models.exception.Exception exception = (cz.pelvedex.praguepublictransport.models.exception.Exception) obj;
        rssFragment.startActivity(WebViewActivity.createIntent(rssFragment.context, exception.getTitle(), exception.getLink()));
    }

    @Override
    public final void onNfcSettingsRequested() {
        AppIdentifierQrCodeActivity appIdentifierQrCodeActivity = (AppIdentifierQrCodeActivity) this.target;
        int i = cz.pelvedex.praguepublictransport.activities.AppIdentifierQrCodeActivity.INITIAL_VALUE;
        // Opens the system NFC settings screen through its standard intent action.
        appIdentifierQrCodeActivity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}
