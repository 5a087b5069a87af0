/*
 * Provides a stepper control made of a title, a value text and minus and plus buttons, inflated
 * from a fixed layout. setData shows the starting value and attaches four listener objects to the
 * buttons. Each listener is given this view, the step, the bounds, the formatter and the caller's
 * change listener. updateValue clamps a value to the bounds, enables or disables each button at
 * its limit, displays the result and optionally notifies a listener.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.LayoutRes;
import unnamed.PlusMinusClickListener;
import unnamed.LongClickRepeater;
import unnamed.PlusButtonClickListener;
import unnamed.PlusMinusLongClickListener;
import unnamed.TickRepeater;
import unnamed.Styleables;
import unnamed.ViewIds;
import unnamed.FloatFormatter;

public class PlusMinusLayout extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public Handler handler;
    /**
     * Starts at DEFAULT_VALUE until setData stores the clamped initial value here.
     */
    public float value = DEFAULT_VALUE;
    public TickRepeater changeListener;
    public TextView valueView;
    public TextView minusButton;
    public TextView plusButton;

    public PlusMinusLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public PlusMinusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PlusMinusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Only the title comes from XML. The value, bounds and step come from setData, so the buttons
     * have no listeners until it is called.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PlusMinusLayout, 0, 0);
        String titleText = typedArray.getString(Styleables.PlusMinusLayout_title);

        inflate(context, LayoutRes.layout_plus_minus, this);

        TextView titleView = findViewById(ViewIds.tv_title);
        valueView = findViewById(ViewIds.tv_value);
        minusButton = findViewById(ViewIds.btn_minus);
        plusButton = findViewById(ViewIds.btn_plus);

        if (titleText != null) {
            titleView.setText(titleText);
        }

        typedArray.recycle();
    }

    public void setData(float initialValue, float iterator, float minValue, float maxValue, FloatFormatter formatter, final ValueChangeListener changeListener) {
        // The null listener means the initial value is clamped and shown without notifying the
        // caller.
        value = updateValue(initialValue, minValue, maxValue, formatter,null);
        minusButton.setOnClickListener(new PlusMinusClickListener(this,
                iterator,
                minValue,
                maxValue,
                formatter,
                changeListener));
        minusButton.setOnLongClickListener(new LongClickRepeater(this,
                iterator,
                minValue,
                maxValue,
                formatter,
                changeListener));
        plusButton.setOnClickListener(new PlusButtonClickListener(this,
                iterator,
                minValue,
                maxValue,
                formatter,
                changeListener));
        plusButton.setOnLongClickListener(new PlusMinusLongClickListener(this,
                iterator,
                maxValue,
                minValue,
                formatter,
                changeListener));
    }

    /**
     * Clamps in two separate steps, so a value equal to a bound also disables that side's button.
     * With min 0, max 10 and value 12, minus is enabled, the value becomes 10, plus is disabled
     * and the text reads "10". The listener's boolean result is ignored. The clamped value is
     * returned, not stored, since the parameter shadows the field.
     */
    public final float updateValue(float value, float min, float max, FloatFormatter formatter, ValueChangeListener listener) {
        // clamp to the minimum and toggle the minus button
        if (value <= min) {
            value = min;
            minusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
        }
        // clamp to the maximum and toggle the plus button
        if (value >= max) {
            value = max;
            plusButton.setEnabled(false);
        } else {
            plusButton.setEnabled(true);
        }

        // update value
        if (formatter != null) {
            valueView.setText(formatter.format(value));
        } else {
            // Without a formatter the value is rounded to a whole number in the default locale, so
            // 2.6 shows as "3".
            valueView.setText(String.format(Locale.getDefault(), "%.0f", value));
        }

        if (listener != null) {
            listener.onValueChanged(value);
        }

        return value;
    }

    public interface ValueChangeListener {
        boolean onValueChanged(float value);
    }

}
