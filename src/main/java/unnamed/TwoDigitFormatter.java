package unnamed;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int i) {
        String keyTitle = DateTimeDialogFragment.KEY_TITLE;
        // Values below 10, negatives included, get a leading "0".
        // Values of 10 and up print as plain numbers.
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }
}
