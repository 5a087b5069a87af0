/*
 * Click handler that reports a date-time to its dialog and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import org.joda.time.DateTime;

public final class DateSelectClickListener implements View.OnClickListener {
   public final ActivationDateTimeDialog dialog;
   public final long timeMillis;
   public final DateTime date;

   public DateSelectClickListener(ActivationDateTimeDialog dialog, long timeMillis, DateTime date) {
      this.dialog = dialog;
      this.timeMillis = timeMillis;
      this.date = date;
   }

   @Override
   public final void onClick(View view) {
      ActivationDateTimeDialog dialog = this.dialog;
      // If the picker is not ready and timeMillis is zero, the stored date is reported. Otherwise
      // the dialog's current selection is reported.
      if (!dialog.pickerReady && this.timeMillis == 0L) {
         DateTime date = this.date;
         dialog.notifyDateTimeSelected(date, false);
      } else {
         dialog.notifyDateTimeSelected(dialog.getSelectedDateTime(), false);
      }

      dialog.dismissAllowingStateLoss();
   }
}
