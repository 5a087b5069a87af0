/*
 * Connects a date text field to a SingleDateSelector by overriding two callbacks of the material
 * datepicker base class. The format, text layout and constraints go to the base class. b stores
 * the parsed date in the selector, and a reports an incomplete entry, each then notifying the
 * listener.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class DateInputBinder extends com.google.android.material.datepicker.a {
    public final SingleDateSelector selector;
    public final DateSelection.Listener listener;
    public final TextInputLayout errorLayout;

    public DateInputBinder(SingleDateSelector singleDateSelector, String formatString, SimpleDateFormat simpleDateFormat, TextInputLayout textInputLayout, CalendarConstraints calendarConstraints, DateSelection.Listener listener, TextInputLayout errorLayout) {
        super(formatString, simpleDateFormat, textInputLayout, calendarConstraints);
        this.selector = singleDateSelector;
        this.listener = listener;
        this.errorLayout = errorLayout;
    }

    @Override // com.google.android.material.datepicker.a
    public final void a() {
        this.errorLayout.getError();
        // Only the listener is told of the incomplete entry; the selector's stored value is left
        // as it was.
        this.listener.onIncompleteSelectionChanged();
    }

    @Override // com.google.android.material.datepicker.a
    public final void b(Long selection) {
        // A null selection clears the selector's value, and any other selection replaces it.
        if (selection == null) {
            this.selector.a = null;
        } else {
            this.selector.a = selection;
        }
        // The listener is called after the selector is updated, so it can read the new value from
        // the selector.
        this.listener.onSelectionChanged(selection);
    }
}
