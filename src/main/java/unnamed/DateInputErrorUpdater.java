/*
 * Runnable that builds a three-line error from string resources, the held format pattern and
 * today's date formatted by the held object's DateFormat. It sets that text as the error on the
 * held object's TextInputLayout, then calls the object's a() method.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;

public final class DateInputErrorUpdater implements Runnable {

    public final com.google.android.material.datepicker.a picker;
    public final String formatPattern;

    public DateInputErrorUpdater(com.google.android.material.datepicker.a watcher, String str) {
        this.picker = watcher;
        this.formatPattern = str;
    }

    @Override
    public final void run() {
        com.google.android.material.datepicker.a this_ = this.picker;
        String str = this.formatPattern;
        TextInputLayout textInputLayout = this_.a;
        DateFormat dateFormat = this_.c;
        Context context = textInputLayout.getContext();
        // Each space in the pattern and in the example date becomes char 160, a non-breaking
        // space, so neither line breaks mid-value when the error text wraps.
        textInputLayout.setError(context.getString(MaterialStringIds.mtrl_picker_invalid_format) + "\n" + String.format(context.getString(MaterialStringIds.mtrl_picker_invalid_format_use), str.replace(' ', (char) 160)) + "\n" + String.format(context.getString(MaterialStringIds.mtrl_picker_invalid_format_example), dateFormat.format(new Date(CalendarUtils.getTodayCalendar().getTimeInMillis())).replace(' ', (char) 160)));
        this_.a();
    }
}
