/*
 * Opens an edit-text dialog prefilled with the edited car's licence plate. The entered text comes
 * back through onSelected, which stores it on the car and shows it in the third setting row in the
 * given color. The listener is set on the dialog before the dialog is added, so its callback
 * reaches this object.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;

/**
 * The car detail's licence plate row: asks for the licence plate in the edit-text dialog; the value entered goes
 * into the edited car and the row.
 */
public final class PlateClickListener implements View.OnClickListener, DialogHelper.SelectionCallback {
    public final CarDetailActivity activity;
    public final int textColor;

    /**
     * kind is accepted but not kept; only textColor and the activity are stored.
     */
    public PlateClickListener(int textColor, int kind, CarDetailActivity activity) {
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = DialogHelper.createEditTextDialog(1, activity.getString(StringRes.car_detail_rz_hint), null,
                activity.getString(StringRes.car_detail_rz_hint), activity.editedCar.getLicensePlate(), activity.getString(StringRes.car_detail_empty_required_fields_dialog_msg));
        dialog.listener = this;
        activity.dismissDialogFragments();
        // Container 0 adds the dialog without a parent view. commitAllowingStateLoss lets the add
        // go through even after the activity's state has been saved.
        activity.getSupportFragmentManager().beginTransaction().add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG").commitAllowingStateLoss();
    }

    @Override
    public void onSelected(String value) {
        // The car and the row both get the same value, so the row shows what will be saved.
        activity.editedCar.setLicensePlate(value);
        activity.binding.thirdSettingView.setValue(value);
        activity.binding.thirdSettingView.setValueTextColor(textColor);
    }
}
