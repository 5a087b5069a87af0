/*
 * Turns a long press into repeated increments on a PlusMinusLayout by posting a TickRepeater to
 * the main looper. The layout keeps both the shared handler and the current repeater.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

/**
 * A long press on plus starts repeated increments if one step still keeps the value at or below the
 * limit.
 */
public final class PlusMinusLongClickListener implements View.OnLongClickListener {
    public final PlusMinusLayout layout;
    public final float step;
    public final float limit;
    public final float otherLimit;
    public final FloatFormatter formatter;
    public final PlusMinusLayout.ValueChangeListener listener;

    public PlusMinusLongClickListener(PlusMinusLayout layout, float step, float limit, float otherLimit, FloatFormatter formatter, PlusMinusLayout.ValueChangeListener listener) {
        this.layout = layout;
        this.step = step;
        this.limit = limit;
        this.otherLimit = otherLimit;
        this.formatter = formatter;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        // Example: with value 4, step 1 and limit 5 the repeat starts. With value 4.5 it does not,
        // because 5.5 is over 5.
        if (layout.value + step <= limit) {
            // The handler is created lazily on the main looper and kept on the layout, so later
            // presses reuse it.
            if (layout.handler == null) {
                layout.handler = new Handler(Looper.getMainLooper());
            }
            TickRepeater tickRepeater = new TickRepeater(layout, layout.plusButton, step, limit, otherLimit, formatter, listener);
            // Stored on the layout before posting, replacing any earlier repeater reference.
            layout.changeListener = tickRepeater;
            // The first tick runs 100 ms after the press.
            layout.handler.postDelayed(tickRepeater, 100L);
        }
        // Returns true even when no repeat starts, so the long press is consumed either way.
        return true;
    }
}
