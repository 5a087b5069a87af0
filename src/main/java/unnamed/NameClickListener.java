/*
 * Edits a car's name through a text dialog. onClick opens the dialog with the current name filled
 * in and registers this object as its listener. When a value is entered, onSelected writes it into
 * the edited car and the detail row.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;

/**
 * The car detail's name row: asks for the name in the edit-text dialog; the value entered goes
 * into the edited car and the row.
 */
public final class NameClickListener implements View.OnClickListener, DialogHelper.SelectionCallback {
    public final CarDetailActivity activity;
    public final int textColor;

    public NameClickListener(CarDetailActivity activity, int textColor) {
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View v) {
        DialogHelper dialog = DialogHelper.createEditTextDialog(1, activity.getString(StringRes.car_detail_name_hint), null,
                activity.getString(StringRes.car_detail_name_hint), activity.editedCar.getName(), activity.getString(StringRes.car_detail_empty_required_fields_dialog_msg));
        dialog.listener = this;
        // Runs before the new dialog is added, so it cannot dismiss this one.
        activity.dismissDialogFragments();
        // Container 0 adds the dialog without placing it in a view. commitAllowingStateLoss keeps
        // the commit from throwing if the activity's state is already saved.
        activity.getSupportFragmentManager().beginTransaction().add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG").commitAllowingStateLoss();
    }

    @Override
    public void onSelected(String value) {
        // The model is updated before the row. The row's text then takes the textColor given at
        // construction.
        activity.editedCar.setName(value);
        activity.binding.secondSettingView.setValue(value);
        activity.binding.secondSettingView.setValueTextColor(textColor);
    }
}
