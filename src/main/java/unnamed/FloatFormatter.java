package unnamed;

import com.google.android.material.slider.LabelFormatter;

/**
 * Turns a float into display text; implementations decide the format. The parking sliders hand it
 * to Material's slider as its label formatter.
 */
public interface FloatFormatter extends LabelFormatter {
    String format(float number);

    @Override
    default String getFormattedValue(float value) {
        return format(value);
    }
}
