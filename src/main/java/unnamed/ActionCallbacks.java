/*
 * One callback object serves three listener interfaces, and each method casts the shared target to
 * a different host: a login activity when the app id dialog is dismissed, a pass validity fragment
 * when a tariff row is clicked, and a map fragment when an activity result arrives. The caller
 * must pass the host that matches the method that will be called, since any other target fails
 * with ClassCastException.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.CouponTariff;

public final class ActionCallbacks implements AppIdDialog.Listener, ActivityResultCallback, HeaderedListAdapter.OnItemClickListener {
    public final Object target;

    public ActionCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void onDismiss() {
        LoginActivity loginActivity = (LoginActivity) this.target;
        int i = LoginActivity.DEFAULT_CODE;
        AppPreferences accountManager2 = AppPreferences.instance;
        // The seen flag is written before navigation; apply() stores it asynchronously, but later
        // reads of app_id_seen through these preferences already return true.
        accountManager2.getEditor().putBoolean("app_id_seen", true);
        accountManager2.getEditor().apply();
        // Opens the tickets screen, then finishes the login activity so Back does not return to
        // it.
        loginActivity.startActivity(MainActivity.createTicketsIntent(loginActivity.loginActivity, null, false));
        loginActivity.finish();
    }

    @Override
    public void onItemClick(int i, Object obj) {
        PassValiditySelectionFragment passValiditySelectionFragment = (PassValiditySelectionFragment) this.target;
        CouponTariff couponTariff = (CouponTariff) obj;
        // The tariff's profile name goes into the summary before the validity dates for that
        // tariff are shown.
        passValiditySelectionFragment.passSummary.setSelectedTariffProfileName(couponTariff.getTariffProfileName());
        passValiditySelectionFragment.showValidityDates(couponTariff);
    }

    @Override
    public void onActivityResult(Object obj) {
        MapFragment mapFragment = (MapFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int i = MapFragment.TYPE_DEFAULT;
        // The result's code and data are not read: any result restarts location lookup, unless the
        // fragment has no host activity.
        LocationActivity locationActivity = mapFragment.mapHost;
        if (locationActivity != null) {
            locationActivity.startGettingLocation(mapFragment, false);
        }
    }
}
