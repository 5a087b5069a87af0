/*
 * Click handler for the minus button of a PlusMinusLayout, holding the step, bounds, formatter and
 * change listener that it passes on.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

public final class PlusMinusClickListener
        implements View.OnClickListener {
    public final PlusMinusLayout layout;
    public final float amount;
    public final float minValue;
    public final float maxValue;
    public final FloatFormatter callback;
    public final PlusMinusLayout.ValueChangeListener handler;

    public PlusMinusClickListener(PlusMinusLayout plusMinusLayout, float f, float f2, float f4, FloatFormatter floatFormatter, PlusMinusLayout.ValueChangeListener valueChangeListener) {
        this.layout = plusMinusLayout;
        this.amount = f;
        this.minValue = f2;
        this.maxValue = f4;
        this.callback = floatFormatter;
        this.handler = valueChangeListener;
    }

    @Override
    public final void onClick(View view) {
        // Decreases the current value by one step
        PlusMinusLayout layout = this.layout;
        // updateValue gets the unbounded difference together with the bounds, formatter and
        // listener, and its return value, not the difference, becomes the stored value; with value
        // 5 and amount 0.5 it is passed 4.5.
        layout.value = layout.updateValue(layout.value - amount, minValue, maxValue, callback, handler);
    }
}
