package unnamed;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;

/**
 * After a redeemed code, once the app id dialog is confirmed: the tickets tab opens with the new
 * ticket, and the redeem screen closes.
 */
public final class AppIdDialogListener implements AppIdDialog.Listener {
    public final RedeemCodeActivity activity;

    public AppIdDialogListener(RedeemCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        AppPreferences.instance.getEditor().putBoolean("app_id_seen", true).apply();
        activity.startActivity(MainActivity.createTicketsIntent(activity, null, true));
        activity.finish();
    }
}
