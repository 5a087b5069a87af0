package unnamed;

import android.widget.TextView;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

/**
 * While its button stays pressed, moves the value of a plus-minus row by delta every 100 ms until
 * the value reaches limit. otherLimit is the opposite bound of the row.
 */
public final class TickRepeater implements Runnable {
    public final PlusMinusLayout layout;
    public final TextView button;
    public final float delta;
    public final float limit;
    public final float otherLimit;
    public final FloatFormatter formatter;
    public final PlusMinusLayout.ValueChangeListener listener;

    public TickRepeater(PlusMinusLayout layout, TextView button, float delta, float limit, float otherLimit, FloatFormatter formatter, PlusMinusLayout.ValueChangeListener listener) {
        this.layout = layout;
        this.button = button;
        this.delta = delta;
        this.limit = limit;
        this.otherLimit = otherLimit;
        this.formatter = formatter;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!button.isPressed() || layout.changeListener != this) {
            return;
        }
        float min = delta < 0 ? limit : otherLimit;
        float max = delta < 0 ? otherLimit : limit;
        layout.value = layout.updateValue(layout.value + delta, min, max, formatter, listener);
        if (layout.value != limit) {
            layout.handler.postDelayed(this, 100L);
        }
    }
}
