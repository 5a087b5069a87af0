package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Applies a text appearance style to a text view on every API level.
 */
public final class TextStyler {

    private TextStyler() {
    }

    public static void applyStyle(TextView textView, int styleRes) {
        TextViewCompat.setTextAppearance(textView, styleRes);
    }
}
