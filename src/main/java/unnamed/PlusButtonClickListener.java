/*
 * On each click, adds a fixed step to a plus-minus layout's value. The sum goes, together with the
 * bounds, formatter and listener, to the layout's updateValue, and whatever that returns is stored
 * as the new value.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

/**
 * Increases the value of a plus-minus row by one step, within its limits.
 */
public final class PlusButtonClickListener implements View.OnClickListener {
    public final PlusMinusLayout layout;
    public final float amount;
    public final float minValue;
    public final float maxValue;
    public final FloatFormatter formatter;
    public final PlusMinusLayout.ValueChangeListener listener;

    public PlusButtonClickListener(PlusMinusLayout layout, float amount, float minValue, float maxValue, FloatFormatter formatter, PlusMinusLayout.ValueChangeListener listener) {
        this.layout = layout;
        this.amount = amount;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.formatter = formatter;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Reads, steps and writes the value in one line. For example, a value of 2.5 with amount
        // 0.5 passes 3.0 to updateValue along with minValue and maxValue.
        layout.value = layout.updateValue(layout.value + amount, minValue, maxValue, formatter, listener);
    }
}
