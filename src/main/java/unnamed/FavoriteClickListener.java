/*
 * Toggles a parking place as a favourite from the session detail. When the activity's section is
 * set, the listener clears it, unstars the view and sends a null name to updateUserRemote.
 * Otherwise it shows a text-entry dialog whose listener saves the place under the name typed in.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.Parking;

/**
 * The star of a parking session's detail: a favourite place is removed; otherwise a name is asked
 * for and the place is saved under it (StatusBarInsetListener takes the name).
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ParkingSessionDetailActivity activity;
    public final Parking parking;

    public FavoriteClickListener(ParkingSessionDetailActivity activity, Parking parking, int kind) {
        this.activity = activity;
        this.parking = parking;
    }

    @Override
    public final void onClick(View view) {
        // A non-null section marks the place as a favourite; the star is cleared on screen before
        // the remote update is sent.
        if (activity.section != null) {
            activity.section = null;
            activity.binding.sessionInfoView.setFavorite(false);
            activity.updateUserRemote(null, parking.getName(), parking.getFilter());
            return;
        }
        DialogHelper dialog = DialogHelper.createEditTextDialog(1, activity.getString(StringRes.parking_dialog_save_to_favorites_title),
                activity.getString(StringRes.parking_dialog_save_to_favorites_msg),
                activity.getString(StringRes.parking_dialog_save_to_favorites_hint), null,
                activity.getString(StringRes.parking_dialog_save_to_favorites_error));
        // The listener is set before the dialog is committed, so the typed name reaches
        // StatusBarInsetListener together with this activity and parking.
        dialog.listener = new StatusBarInsetListener(activity, parking);
        // commitAllowingStateLoss adds the dialog even after the activity has saved its state; in
        // that case the dialog may be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG")
                .commitAllowingStateLoss();
    }
}
