/*
 * Forwards a NumberPicker change to the dialog fragment's updateHourRange, passing the stored
 * date, the picker's new value and the stored index; the old value is dropped.
 */
package unnamed;

import android.widget.NumberPicker;

import org.joda.time.DateTime;

public final class DateValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final DateTimeDialogFragment layoutOwner;
    public final DateTime date;
    public final int index;

    public DateValueChangeListener(DateTimeDialogFragment dateTimeDialogFragment, DateTime dateTime, int i) {
        this.layoutOwner = dateTimeDialogFragment;
        this.date = dateTime;
        this.index = i;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        layoutOwner.updateHourRange(date, i2, index);
    }
}
