package unnamed;

import android.view.View;

/**
 * The OK button of the parking duration picker: hands the picked hours and minutes to the
 * dialog's listener as minutes and closes the dialog.
 */
public final class ParkingConfirmListener implements View.OnClickListener {
    public final int kind;
    public final ParkingDurationDialog dialog;

    public ParkingConfirmListener(int kind, ParkingDurationDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int minutes = dialog.vHour.getValue() * 60 + dialog.vMinute.getValue();
        if (dialog.listener != null) {
            dialog.listener.onParkingDurationSelected(minutes);
        }
        dialog.dismissAllowingStateLoss();
    }
}
