/*
 * Postpones delivery of a picked date and time until run. It then logs whether the pick was for
 * departure and calls the dialog's notifyListener with false as the first argument.
 */
package unnamed;

import org.joda.time.DateTime;

public final class DepartureCallbackRunnable implements Runnable {
    public final boolean departure;
    public final DateTimeDialogFragment owner;
    public final DateTime dateTime;

    public DepartureCallbackRunnable(boolean departure, DateTimeDialogFragment owner, DateTime dateTime) {
        this.departure = departure;
        this.owner = owner;
        this.dateTime = dateTime;
    }

    @Override
    public final void run() {
        String str = DateTimeDialogFragment.KEY_TITLE;
        AppLogger.Default.log("DateTimePickerDialog: Calling callback with departure=%s", Boolean.valueOf(this.departure));
        this.owner.notifyListener(false, this.dateTime, this.departure);
    }
}
