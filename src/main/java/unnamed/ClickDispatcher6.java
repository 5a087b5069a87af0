/*
 * Turns a click into one of six actions, chosen by the integer code fixed when the listener is
 * built. The stored target object is cast to the type that code expects. Codes 0 to 4 close the
 * forgotten-password screen, dismiss the parking duration dialog, open car detail from parking
 * purchase, forward the click to a checkbox, or open profile editing. Any other code starts a
 * manual search. The cast happens only at click time, so a code paired with the wrong target type
 * throws ClassCastException on the first click, not at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.ForgottenPasswordActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

public final class ClickDispatcher6 implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values outside 0 to 4 fall to the search branch.
     */
    public final int action;
    /**
     * Must match the type the chosen action casts to.
     */
    public final Object target;

    public ClickDispatcher6(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    Activity activity = (ForgottenPasswordActivity) target;
                    int initMarker = ForgottenPasswordActivity.initMarker;
                    activity.finish();
                    return;
                }
            case 1:
                {
                    DialogFragment dialog = (ParkingDurationDialog) target;
                    String tag = ParkingDurationDialog.TAG;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 2:
                {
                    ParkingPurchaseActivity activity = (ParkingPurchaseActivity) target;
                    int initMarker = ParkingPurchaseActivity.DEFAULT_CODE;
                    // Builds the car detail intent from the activity's self field with null and
                    // true, and sends it through the activity's googlePayLauncher so the result
                    // returns to that launcher's callback.
                    activity.googlePayLauncher.launch(CarDetailActivity.createIntent(activity.self, null, true));
                    return;
                }
            // Calling performClick on the stored checkbox runs its normal click handling, which
            // toggles its checked state.
            case 3:
                {
                    ((CheckBox) target).performClick();
                    return;
                }
            case 4:
                {
                    ComponentActivity activity = (RegisterAsIdentifierActivity) target;
                    // Request code 903 is the value onActivityResult receives for the profile edit
                    // result.
                    activity.startActivityForResult(new Intent(activity, ProfileEditActivity.class), 903);
                    return;
                }
            // Catches every code other than 0 to 4, including negative ones, and starts a "manual"
            // search from the fragment's current from, via and to places.
            default:
                {
                    SearchFragment searchFragment = (SearchFragment) target;
                    searchFragment.startSearch("manual", searchFragment.fromPlace, searchFragment.viaPlace, searchFragment.toPlace, true);
                    return;
                }
        }
    }
}
