/*
 * Handles clicks for several screens with one listener class. routeId picks an action, target is
 * cast to the type that action expects, and the matching method on it runs. An id from 0 to 5
 * selects a fixed action. Any other value, negative ones included, falls to the map-type toggle on
 * a TrainFragment. The id and target pair is fixed at construction, so a mismatched pair fails
 * with ClassCastException on the first click, not when the listener is built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

public final class ClickRouter3 implements View.OnClickListener {
    public final int routeId;
    public final Object target;

    public ClickRouter3(int routeId, Object target) {
        this.routeId = routeId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (routeId) {
            case 0:
                // TicketActivationDialog: notify the listener, then close
                TicketActivationDialog dialog = (TicketActivationDialog) target;
                if (dialog.listener != null) {
                    dialog.listener.onActivate();
                }
                dialog.dismiss();
                break;
            case 1:
                // Call finish() on AnnouncementsDetailActivity
                AnnouncementsDetailActivity activity = (AnnouncementsDetailActivity) target;
                activity.finish();
                break;
            case 2:
                // BirthdatePickerDialog: pass the selected date on, then close
                BirthdatePickerDialog datePickerDialog = (BirthdatePickerDialog) target;
                if (datePickerDialog.getListener() != null) {
                    datePickerDialog.getListener().onDateSet(datePickerDialog.selectedDate());
                }
                datePickerDialog.dismissAllowingStateLoss();
                break;
            case 3:
                // Opens RedeemCodeActivity with an explicit intent that uses the login activity as
                // its context. The login activity is not finished here.
                LoginActivity loginActivity = (LoginActivity) target;
                loginActivity.startActivity(new Intent(loginActivity, RedeemCodeActivity.class));
                break;
            case 4:
                // Flips the checked state of the binding's expiryAlert view. The fragment's
                // binding must already be set when the click arrives.
                ParkingSettingsFragment fragment = (ParkingSettingsFragment) target;
                fragment.binding.expiryAlert.toggle();
                break;
            case 5:
                // Call onBackPressed() on RegisterAsIdentifierActivity
                RegisterAsIdentifierActivity registerActivity = (RegisterAsIdentifierActivity) target;
                registerActivity.onBackPressed();
                break;
            default:
                // TrainFragment: toggle the map between satellite and normal
                TrainFragment trainFragment = (TrainFragment) target;
                // A null mapController makes the click do nothing. Type 2 switches to 1 with the
                // ic_map_type_satellite icon. Any other type, 1 included, becomes 2 with
                // ic_map_type_normal, so two clicks starting from type 2 give 1 and then 2 again.
                if (trainFragment.mapController != null) {
                    int mapType = trainFragment.mapController.getMapType();
                    if (mapType == 2) {
                        trainFragment.mapController.setMapType(1);
                        trainFragment.loadImageIntoView(trainFragment.binding.mapTypeButton, DrawableResources2.ic_map_type_satellite);
                    } else {
                        trainFragment.mapController.setMapType(2);
                        trainFragment.loadImageIntoView(trainFragment.binding.mapTypeButton, DrawableResources2.ic_map_type_normal);
                    }
                }
                break;
        }
    }
}
