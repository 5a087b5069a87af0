/*
 * Handles a click on a PlusMinusLayout button by moving the layout's value by a fixed step. The
 * new value is passed through the layout's updateValue with the configured min, max, formatter and
 * listener.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

public final class PlusMinusClickListener2 implements View.OnClickListener {

    public final PlusMinusLayout layout;
    public final float step;
    public final float min;
    public final float max;

    public final FloatFormatter formatter;
    public final PlusMinusLayout.ValueChangeListener listener;

    public PlusMinusClickListener2(
            PlusMinusLayout view,
            float step, float min, float max, FloatFormatter formatter,
            PlusMinusLayout.ValueChangeListener listener) {
        this.layout = view;
        this.step = step;
        this.min = min;
        this.max = max;
        this.formatter = formatter;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        PlusMinusLayout layout = this.layout;
        // A negative step makes this a decrement; for example, value 2.0 with step -0.5 sends 1.5
        // to updateValue, whose return becomes the stored value.
        float newVal = layout.value + this.step;
        layout.value = layout.updateValue(newVal, this.min, this.max, this.formatter, this.listener);
    }
}
