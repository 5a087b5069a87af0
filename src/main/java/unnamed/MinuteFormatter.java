package unnamed;

import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Minute wheels of the time pickers: two digits, so 5 shows as 05.
 */
public final class MinuteFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }
}
