/*
 * Click handler that opens ParkingDurationDialog. The bounds come from the values given to the
 * constructor, and the selected value is the activity's current parking max duration from
 * changedFilters. The activity is set as the dialog's listener. The dialog is then added through
 * the activity's support fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;

public final class ParkingDurationClickListener implements View.OnClickListener {
    public final OwnCarFilterActivity activity;
    public final float startValue;
    public final float endValue;

    public ParkingDurationClickListener(OwnCarFilterActivity activity, float startValue, float endValue) {
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onClick(View view) {
        OwnCarFilterActivity activity = this.activity;
        float parkingMaxDuration = activity.changedFilters.getParkingMaxDuration();
        Bundle bundle = new Bundle();
        ParkingDurationDialog dialog = new ParkingDurationDialog();
        bundle.putFloat(ParkingDurationDialog.MIN_VALUE_KEY, startValue);
        bundle.putFloat(ParkingDurationDialog.MAX_VALUE_KEY, endValue);
        bundle.putFloat(ParkingDurationDialog.SELECTED_VALUE_KEY, parkingMaxDuration);
        dialog.setArguments(bundle);
        dialog.listener = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Container id 0 adds the dialog without placing it in a view container, under the tag
        // "oz1". commitAllowingStateLoss lets the commit go ahead even after the activity's state
        // has been saved.
        transaction.add(0, dialog, "oz1");
        transaction.commitAllowingStateLoss();
    }
}
