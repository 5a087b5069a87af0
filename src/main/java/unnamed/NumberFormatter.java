/*
 * Formats a picker number with a trailing period; for example, 5 becomes "5.".
 */
package unnamed;

import android.widget.NumberPicker;

public final class NumberFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int value) {
        String titleKey = BirthdatePickerDialog.TITLE_KEY;
        return value + ".";
    }
}
