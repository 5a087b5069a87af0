/*
 * Keeps the minute picker's range consistent with minTime whenever the picked hour changes; newVal
 * is compared with minTime's hour, so it is read as an hour. Example with minTime 14:30: at
 * dayOffset 0, picking hour 14 sets the minute minimum to 30, and picking 15 resets it to 0. At
 * dayOffset 1, picking 14 limits minutes to 0..30, while other hours at other offsets restore
 * 0..59. Each picker access throws UninitializedPropertyAccessException if the dialog's picker was
 * never assigned; that call always throws, so the throw null after it is never reached.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {
    public final DateTime minTime;
    public final ActivationDateTimeDialog dialog;

    public TimePickerValueListener(ActivationDateTimeDialog activationDateTimeDialog, DateTime dateTime) {
        this.dialog = activationDateTimeDialog;
        this.minTime = dateTime;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // pickerReady is set before any branch, so every change marks it, whatever else happens.
        this.dialog.pickerReady = true;
        if (this.dialog.dayOffset == 0) {
            NumberPicker hourPicker = this.dialog.hourPicker;
            if (hourPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hour");
                throw null;
            }
            // The check reads the hour maximum but sets the hour minimum to minTime's hour.
            if (hourPicker.getMaxValue() != this.minTime.getHourOfDay()) {
                NumberPicker currentHourPicker = this.dialog.hourPicker;
                if (currentHourPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    throw null;
                }
                currentHourPicker.setMinValue(this.minTime.getHourOfDay());
            }
            // On minTime's own hour, minutes start at minTime's minute; the return skips the reset
            // below.
            if (newVal == this.minTime.getHourOfDay()) {
                NumberPicker minutePicker = this.dialog.minutePicker;
                if (minutePicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    throw null;
                }
                minutePicker.setMinValue(this.minTime.getMinuteOfHour());
                return;
            }
            NumberPicker minutePicker = this.dialog.minutePicker;
            if (minutePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minute");
                throw null;
            }
            // Any other hour at dayOffset 0 lowers the minute minimum back to 0, only if it isn't
            // 0 already.
            if (minutePicker.getMinValue() != 0) {
                NumberPicker currentMinutePicker = this.dialog.minutePicker;
                if (currentMinutePicker != null) {
                    currentMinutePicker.setMinValue(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    throw null;
                }
            }
            return;
        }
        // dayOffset 1 on minTime's hour caps minutes at minTime's minute. If the maximum already
        // equals it, control falls through to the block below.
        if (this.dialog.dayOffset == 1 && newVal == this.minTime.getHourOfDay()) {
            NumberPicker minutePicker = this.dialog.minutePicker;
            if (minutePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minute");
                throw null;
            }
            if (minutePicker.getMaxValue() != this.minTime.getMinuteOfHour()) {
                NumberPicker hourPicker = this.dialog.hourPicker;
                if (hourPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hour");
                    throw null;
                }
                hourPicker.setMinValue(0);
                NumberPicker currentMinutePicker = this.dialog.minutePicker;
                if (currentMinutePicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    throw null;
                }
                currentMinutePicker.setMinValue(0);
                NumberPicker lastMinutePicker = this.dialog.minutePicker;
                if (lastMinutePicker != null) {
                    lastMinutePicker.setMaxValue(this.minTime.getMinuteOfHour());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("minute");
                    throw null;
                }
            }
        }
        NumberPicker minutePicker = this.dialog.minutePicker;
        if (minutePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minute");
            throw null;
        }
        // Every remaining case restores the full 0..59 minute range and hour minimum 0, and skips
        // the writes when the maximum is already 59.
        if (minutePicker.getMaxValue() != 59) {
            NumberPicker hourPicker = this.dialog.hourPicker;
            if (hourPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hour");
                throw null;
            }
            hourPicker.setMinValue(0);
            NumberPicker currentMinutePicker = this.dialog.minutePicker;
            if (currentMinutePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minute");
                throw null;
            }
            currentMinutePicker.setMinValue(0);
            NumberPicker lastMinutePicker = this.dialog.minutePicker;
            if (lastMinutePicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minute");
                throw null;
            }
            lastMinutePicker.setMaxValue(59);
        }
    }
}
