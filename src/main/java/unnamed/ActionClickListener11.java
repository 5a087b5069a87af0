/*
 * Runs one of eleven click actions, chosen by the integer code fixed at construction, against a
 * stored target object. Each case casts the target to the type it expects, so the caller must pair
 * a code with a matching target or the click fails with a ClassCastException. Codes 0 to 9 each
 * have their own case. Any other value falls to the default case, which treats the target as a
 * tickets-and-passes settings fragment. The actions navigate between fragments, show a
 * confirmation dialog, move a bottom sheet, launch activities for a result and toggle transport
 * modes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;
import cz.pelvedex.praguepublictransport.activities.ZonesSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

public final class ActionClickListener11 implements View.OnClickListener {
    /**
     * Picks the case in onClick and never changes for this listener.
     */
    public final int actionId;
    /**
     * Its runtime type must match the cast made by the case for actionId.
     */
    public final Object target;

    public ActionClickListener11(final int action, final Object object) {
        actionId = action;
        target = object;
    }

    @Override
    public final void onClick(View view) {
        switch(actionId) {
            case 0:
                AccountSettingsFragment f0 = (AccountSettingsFragment) target;
                // Hands the fragment's origin, action type and data value on to the new passes
                // screen.
                f0.navigate(PassesFragment.newInstance(f0.origin,f0.actionType, f0.dataValue));
                break;
            case 1:
                IdentifierInspectionFragment inspectionFragment = (IdentifierInspectionFragment) target;
                BaseActivity activity = (BaseActivity) inspectionFragment.getActivity();
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(inspectionFragment.context, inspectionFragment.getParentFragmentManager());
                builder.title = inspectionFragment.getString(StringRes.profile_alive_app_dialog_title);
                builder.message = inspectionFragment.getString(StringRes.profile_alive_app_dialog_message);
                builder.positiveButton = inspectionFragment.getString(StringRes.profile_alive_app_dialog_positive_btn);
                builder.negativeButton = inspectionFragment.getString(StringRes.profile_alive_app_dialog_negative_btn);
                // Attaches the dialog to the inspection fragment with request code 736, the same
                // code the account profile dialog in ClickDispatcher8 uses.
                MessageDialogFragment.MessageDialogBuilder messageDialogBuilder =
                        (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(inspectionFragment, 736);
                activity.attachDialog(messageDialogBuilder);
                break;
            case 2:
                BaseBottomSheetFragment f2 = (BaseBottomSheetFragment) target;
                // A hidden sheet ignores the click. An expanded sheet goes to half-expanded, a
                // half-expanded one collapses, and any other state goes back to half-expanded.
                if (f2.isVisible()) {
                    if (f2.isExpanded()) {
                        f2.halfExpand();
                    } else if (f2.isHalfExpanded()) {
                        f2.collapse();
                    } else {
                        f2.halfExpand();
                    }
                }
                break;
            case 3:
                TextInputDialog f3 = (TextInputDialog) target;
                f3.dismiss();
                break;
            case 4:
                FeedbackActivity activity1 = (FeedbackActivity) target;
                activity1.onBackPressed();
                break;
            case 5:
                MapFragment f5 = (MapFragment) target;
                SharedVehiclesMapFragment presenter = f5.sharingPresenter;
                // The sharing presenter can be null, and the click then does nothing.
                if (presenter != null) {
                    presenter.toggleTransportMode("SHARED_SCOOTER");
                }
                break;
            case 6:
                ((NotificationSettingsFragment)target).binding.editableSetting.performLayoutClick();
                break;
            case 7:
                ParkingFragment fragment = (ParkingFragment) target;
                // Opens the car detail screen with a null argument and true, and its result comes
                // back through the fragment's launcher.
                fragment.resultLauncher.launch(CarDetailActivity.createIntent(fragment.context,null,true));
                break;
            case 8:
                PassesFragment fragment1 =(PassesFragment)target;
                // The extra tells the registration screen it was not opened from the guide screen.
                fragment1.galleryLauncher.launch(new Intent(fragment1.context, RegisterAsIdentifierActivity.class)
                        .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", false));
                break;
            case 9:
                SearchFragment selectedFragment = (SearchFragment) target;
                selectedFragment.toggleTransportMode("SHARED_MOPED");
                // Restyles the clicked view itself, so for code 9 this listener must be set on an
                // ImageView.
                selectedFragment.styleTransportToggle((ImageView) view, DrawableResources2.ic_motorcycle,"SHARED_MOPED");
                break;
            default:
                TicketsAndPassesSettingsFragment settingsFragment = (TicketsAndPassesSettingsFragment) target;
                // Sends the zones currently stored in settings to the zone selection screen, and
                // its result returns through the fragment's launcher.
                settingsFragment.activityResultLauncher.launch(new Intent(settingsFragment.context, ZonesSelectionActivity.class)
                        .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES", settingsFragment.settings.getMyZones()));
                break;
        }

    }
}
