/*
 * Two shared decimal formats built with root-locale symbols, so the separator is always a dot. A
 * DecimalFormat instance is not thread-safe.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberFormats {
    public static final DecimalFormat PRECISE_FORMAT;
    public static final DecimalFormat ROUND_DOWN_FORMAT;

    static {
        Locale root = Locale.ROOT;
        PRECISE_FORMAT = new DecimalFormat(".000000", DecimalFormatSymbols.getInstance(root));
        DecimalFormat decimalFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(root));
        // This format truncates: 1.239 gives "1.23". With no integer digits in the pattern, 0.5
        // gives ".5".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        ROUND_DOWN_FORMAT = decimalFormat;
    }
}
