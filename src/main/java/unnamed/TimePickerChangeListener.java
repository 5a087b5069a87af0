/*
 * Handles changes of the day picker in the activation date-time dialog by narrowing the hour and
 * minute pickers around the reference time. Day 0 limits the earliest time to the reference hour
 * and minute, and day 1 limits the latest time to them. Picker limits live on the dialog, and
 * dayOffset records which day the limits were set for.
 */
package unnamed;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public final class TimePickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final ActivationDateTimeDialog pickerState;
    public final DateTime reference;

    public TimePickerChangeListener(
            ActivationDateTimeDialog pickerState, DateTime reference) {
        this.pickerState = pickerState;
        this.reference = reference;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        ActivationDateTimeDialog dialog = this.pickerState;
        // Set on every change, even when the day stays the same.
        dialog.pickerReady = true;
        // A value equal to the stored dayOffset does nothing, and values other than 0 and 1 change
        // nothing either, not even dayOffset.
        if (newVal != dialog.dayOffset) {
            AbstractDateTime now = this.reference;
            if (newVal == 0) {
                dialog.dayOffset = 0;
                NumberPicker hour = dialog.hourPicker;
                if (hour == null) {
                    // Kotlin throws for an uninitialized lateinit picker, so the return after it
                    // is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                // Raises the hour minimum only when the shown hour is at or before the reference
                // hour. With reference 14:30 and 10 shown, the minimum becomes 14 and NumberPicker
                // moves the value up to 14. With 16 shown, the minimum is left as it was.
                if (hour.getValue() <= now.getHourOfDay()) {
                    hour = dialog.hourPicker;
                    if (hour == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hour");
                        return;
                    }
                    hour.setMinValue(now.getHourOfDay());
                }
                hour = dialog.hourPicker;
                if (hour == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                // The minute minimum is tightened only on the reference hour. With reference
                // 14:30, hour 14 and minute 20, the minimum becomes 30 and the minute shows 30.
                if (hour.getValue() == now.getHourOfDay()) {
                    NumberPicker minute = dialog.minutePicker;
                    if (minute == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minute");
                        return;
                    }
                    if (minute.getValue() <= now.getMinuteOfHour()) {
                        minute = dialog.minutePicker;
                        if (minute == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minute");
                            return;
                        }
                        minute.setMinValue(now.getMinuteOfHour());
                    }
                }
                hour = dialog.hourPicker;
                if (hour == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                // Maximums go back to 23 and 59, undoing a lowering made while day 1 was selected.
                hour.setMaxValue(23);
                NumberPicker minute = dialog.minutePicker;
                if (minute == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    return;
                }
                minute.setMaxValue(59);
            } else if (newVal == 1) {
                dialog.dayOffset = 1;
                NumberPicker hour = dialog.hourPicker;
                if (hour == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                // Minimums are reset to 0 before the maximums are lowered.
                hour.setMinValue(0);
                NumberPicker minute = dialog.minutePicker;
                if (minute == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    return;
                }
                minute.setMinValue(0);
                hour = dialog.hourPicker;
                if (hour == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                // The latest hour becomes the reference hour; the minute maximum is lowered too
                // only when that hour is shown. With reference 14:30 and hour 14, the latest
                // minute is 30.
                hour.setMaxValue(now.getHourOfDay());
                hour = dialog.hourPicker;
                if (hour == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    return;
                }
                if (hour.getValue() == now.getHourOfDay()) {
                    minute = dialog.minutePicker;
                    if (minute == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("minute");
                        return;
                    }
                    minute.setMaxValue(now.getMinuteOfHour());
                }
            }
        }
    }
}
