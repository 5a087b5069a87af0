/*
 * Keeps the minute picker of a ParkingDurationDialog within limits when the watched picker
 * changes. If the new value equals minHour, a minute below minMinute is raised to it. If the new
 * value equals maxHour, a minute above maxMinute is lowered to it. Each path ends with
 * updateMinuteRange, called with the new value and the four limits.
 */
package unnamed;

import android.widget.NumberPicker;

public final class MinuteRangeClampListener implements NumberPicker.OnValueChangeListener {
    public final int minHour;
    public final ParkingDurationDialog owner;
    public final int minMinute;
    public final int maxHour;
    public final int maxMinute;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        int i3 = this.minHour;
        ParkingDurationDialog parkingDurationDialog = this.owner;
        int i4 = this.minMinute;
        int i5 = this.maxHour;
        int i6 = this.maxMinute;
        // For example, with limits 1:30 and 3:15, moving to 1 with the minute at 10 sets it to 30,
        // and moving to 3 with the minute at 40 sets it to 15.
        if (i2 == i3) {
            NumberPicker numberPicker2 = parkingDurationDialog.minutePicker;
            // A null minutePicker throws the lateinit error named "vMinute", so throw null is
            // never reached.
            if (numberPicker2 == null) {
                KotlinChecks.throwUninitializedProperty("vMinute");
                throw null;
            }
            if (numberPicker2.getValue() < i4) {
                NumberPicker numberPicker3 = parkingDurationDialog.minutePicker;
                if (numberPicker3 == null) {
                    KotlinChecks.throwUninitializedProperty("vMinute");
                    throw null;
                }
                numberPicker3.setValue(i4);
                // This early return skips the maxHour check below. When minHour equals maxHour,
                // the minute can only be raised here.
                parkingDurationDialog.updateMinuteRange(i2, i3, i5, i4, i6);
                return;
            }
        }
        if (i2 == i5) {
            NumberPicker numberPicker4 = parkingDurationDialog.minutePicker;
            if (numberPicker4 == null) {
                KotlinChecks.throwUninitializedProperty("vMinute");
                throw null;
            }
            if (numberPicker4.getValue() > i6) {
                NumberPicker numberPicker5 = parkingDurationDialog.minutePicker;
                if (numberPicker5 == null) {
                    KotlinChecks.throwUninitializedProperty("vMinute");
                    throw null;
                }
                numberPicker5.setValue(i6);
            }
        } else {
            String str = ParkingDurationDialog.MIN_VALUE_KEY;
        }
        parkingDurationDialog.updateMinuteRange(i2, i3, i5, i4, i6);
    }

    public MinuteRangeClampListener(int i, ParkingDurationDialog parkingDurationDialog, int i2, int i3, int i4) {
        this.minHour = i;
        this.owner = parkingDurationDialog;
        this.minMinute = i2;
        this.maxHour = i3;
        this.maxMinute = i4;
    }
}
